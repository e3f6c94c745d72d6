/*
 * Chat screen between the signed-in user and one counterpart, identified by the relationId extra.
 * History is fetched 10 messages at a time: the first load in onPostCreate replaces the list, and
 * each pull-to-refresh fetches the next page and puts it in front of the existing rows. Sending
 * posts a message and, only on success, appends a local copy at the bottom. Both paths share
 * lastShowTime and msgCountSinceTime to decide which rows show a timestamp: markShowTime handles
 * loaded batches and sendMessage has its own inline rule. ChatAdapter reads the messages list
 * directly, so every change to it is followed by a matching adapter notification.
 */
package com.norvador.sjhw.briefing.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.UserSession;

import com.bumptech.glide.Glide;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.SysMsgInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.MemberApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.norvador.sjhw.R;
import com.norvador.sjhw.util.KeyboardVisibilityHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ChatListAct extends BaseEnjoyListActivity {
    private EditText inputEdit;
    private TextView sendButton;
    private KeyboardVisibilityHelper keyboardWatcher;
    /**
     * Counterpart id: sent as relationId when loading history and as reciver when sending, and
     * compared with a fixed value to choose the platform field.
     */
    private String relationId;
    private String titleName;
    private RecyclerView recyclerView3;
    private ChatAdapter adapter2;
    private SmartRefreshLayout refreshLayout2;
    /**
     * Backing list for ChatAdapter in display order: loaded pages go in at the top and sent
     * messages at the bottom.
     */
    private List<SysMsgInfo> messages = new ArrayList<>();
    /**
     * Timestamp of the latest loaded or sent message marked to show its time, reset to 0 on a
     * first-page load. sendMessage shows the time when more than a day has passed since it.
     */
    private long lastShowTime = 0;
    /**
     * Messages counted since the last shown timestamp; at 5 the next message shows its time.
     * markShowTime resets it for each loaded batch, and sendMessage continues from the value that
     * batch left.
     */
    private int msgCountSinceTime;

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher attached in initContent, so its listener stops calling
        // scrollToBottom once the activity is gone.
        keyboardWatcher.detach();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The title comes from the titleName extra, because getTitleText returns null.
        setToolbarTitle(titleName);
        // First history load; later pages come from pull-to-refresh.
        registerAdapterObserver();
    }

    /**
     * Fetches one page of 10 history messages for relationId at the current pageIndex and merges
     * it into messages.
     */
    private void registerAdapterObserver() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("current", pageIndex);
        params.put("pageSize", 10);
        params.put("relationId", relationId);

        Observable<CommonResult<List<SysMsgInfo>>> observable = ServiceHolder.getInstance()
                .create(MemberApi.class)
                .searchRelationMessages(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<SysMsgInfo>>> observer = new ResultObserver<CommonResult<List<SysMsgInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<SysMsgInfo>> response) {
                if (response.isSuccess()) {
                    // Reverses the batch in place, so it is stored in the opposite order to the
                    // server's before the timestamp marks are computed on it.
                    Collections.reverse(response.model);
                    if (pageIndex == 1) {
                        // A first-page load restarts timestamp tracking, so lastShowTime is
                        // rebuilt from this batch alone.
                        lastShowTime = 0;
                    }
                    // markShowTime reads index 0, so an empty batch has to skip it.
                    if (!response.model.isEmpty()) {
                        markShowTime(response.model);
                    }
                    if (pageIndex == 1) {
                        // Removal and insertion are announced separately, so the adapter's count
                        // matches messages at each step.
                        int oldCount = messages.size();
                        messages.clear();
                        adapter2.notifyItemRangeRemoved(0, oldCount);
                        messages.addAll(response.model);
                        int newCount = messages.size();
                        adapter2.notifyItemRangeInserted(0, newCount);
                    } else {
                        // 追加到顶部
                        int oldCount = response.model.size();
                        // Rows already shown shift down by the batch size, which is the count
                        // announced at position 0.
                        messages.addAll(0, response.model);
                        adapter2.notifyItemRangeInserted(0, oldCount);
                    }
                    // Advanced after each successful load, including an empty one, so the next
                    // pull asks for the following page.
                    pageIndex++;
                    // Runs after every successful load, including pages put in at the top.
                    scrollToBottom();
                } else {
                    // An unsuccessful result keeps pageIndex, so the same page is requested again
                    // on the next pull.
                    showResultMessage(response);
                }
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(ChatListAct.this, e.getLocalizedMessage());
                stopLoading();
                hideLoading();
            }
        };

        observable.subscribe(observer);
        addDisposable(observer);
    }

    private void scrollToBottom() {
        // Deferred by 50 ms, and the item count is read only when it runs, so rows added just
        // before are included.
        recyclerView3.postDelayed(new Runnable() {
            @Override
            public void run() {
                // On an empty list this passes -1, which scrollToPosition ignores.
                scrollToPosition(recyclerView3.getAdapter().getItemCount() - 1);
            }
        }, 50);

    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        // Also ends refreshLayout2's pull-to-refresh animation, reported as a success even when
        // called from a failure path.
        refreshLayout2.finishRefresh(true);
    }

    /**
     * Brings the given adapter position into view; an out-of-range position, including -1 on an
     * empty list, does nothing.
     */
    private void scrollToPosition(int position) {
        if (position < 0 || position >= recyclerView3.getAdapter().getItemCount()) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView3.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        if (position <= first) {
            recyclerView3.smoothScrollToPosition(position);
        } else if (position <= last) {
            // Child views are indexed from the first visible row, so position minus first gives
            // the child index. Example: with first at 10, position 13 is child 3, and scrolling by
            // its top offset brings that row to the top of the list.
            int movePosition = position - first;
            int top = recyclerView3.getChildAt(movePosition).getTop();
            recyclerView3.smoothScrollBy(0, top);
        } else {
            recyclerView3.smoothScrollToPosition(position);
        }
    }


    /**
     * Both loader hooks are left empty: history loading runs through registerAdapterObserver from
     * onPostCreate and from the refresh listener.
     */
    @Override
    public void requestData() {

    }

    @Override
    public void loadPage(int page) {

    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        relationId = getExtra(String.class, "relationId");
        titleName = getExtra(String.class, "titleName");
        setContentView(R.layout.activity_chat_list);

        adapter2 = new ChatAdapter();
        recyclerView3 = findViewById(R.id.recyclerView);
        sendButton = findViewById(R.id.button_send);
        inputEdit = findViewById(R.id.et_sendmessage);
        refreshLayout2 = findViewById(R.id.refreshLayout);
        // Load-more at the bottom is disabled; pulling down calls registerAdapterObserver with the
        // current pageIndex.
        refreshLayout2.setEnableLoadMore(false);
        refreshLayout2.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) refreshLayout -> registerAdapterObserver());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView3.setLayoutManager(layoutManager);
        recyclerView3.setAdapter(adapter2);

        keyboardWatcher = new KeyboardVisibilityHelper();
        keyboardWatcher.attach(this);
        // When the keyboard opens, the list scrolls to the newest message.
        keyboardWatcher.setListener(visible -> {
            if (visible) {
                scrollToBottom();
            }
        });

        sendButton.setOnClickListener(v -> {
            String content = inputEdit.getText().toString();
            // Only an empty input is rejected; whitespace-only text is sent as it is.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            sendMessage(content);
        });
    }

    /**
     * Posts content to relationId as the signed-in user. The input is cleared and a local
     * SysMsgInfo is appended only after the server reports success, so a failed send leaves the
     * text in the box.
     */
    private void sendMessage(String content) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("content", content);
        params.put("senderId", UserSession.getUserId());
        // The nickname falls back to the user id when it is empty.
        params.put("senderNick", TextUtils.isEmpty(UserSession.getUser().getNickName()) ? UserSession.getUser().getUserId() : UserSession.getUser().getNickName());
        params.put("senderImg", UserSession.getUser().getAvatar());
        params.put("reciver", relationId);
        // The platform field depends on whether relationId equals this fixed id: "SJHW" if it
        // does, "WX" otherwise.
        if ("11111111".equals(relationId)) {
            params.put("platform", "SJHW");
        } else {
            params.put("platform", "WX");
        }
        params.put("type", "MSG");

        Observable<CommonResponse> observable = ServiceHolder.getInstance()
                .create(MemberApi.class)
                .sendUserMessage(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResponse> observer = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (response.isSuccess()) {
                    // 发送成功后清空输入
                    inputEdit.setText("");
                    // 关闭键盘
                    hideKeyboard();

                    SysMsgInfo info = new SysMsgInfo();
                    // createTime is the device's current time, not a value from the server.
                    long curTime = info.createTime = System.currentTimeMillis();
                    long diff = curTime - lastShowTime;
                    // 每隔5条信息展示一次时间
                    if (msgCountSinceTime == 5) {
                        msgCountSinceTime = 0;
                        lastShowTime = curTime;
                        info.showTime = true;
                    } else if (diff > DateUtils.DAY_IN_MILLIS) {
                        // 时隔超过一天显示时间
                        lastShowTime = curTime;
                        info.showTime = true;
                    } else {
                        info.showTime = false;
                        msgCountSinceTime++;
                    }
                    info.senderId = UserSession.getUserId();
                    info.senderImg = UserSession.getUser().avatar;
                    info.senderNick = UserSession.getUser().nickName;
                    info.content = content;
                    // Appended at the end and announced at its own index: with 12 messages already
                    // in the list, the new one is inserted at index 12.
                    messages.add(info);
                    adapter2.notifyItemInserted(messages.size() - 1);
                    scrollToBottom();
                } else {
                    ToastUtils.showShort(ChatListAct.this, response.msgInfo);
                }
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showShort(ChatListAct.this, e.getLocalizedMessage());
                stopLoading();
                hideLoading();
            }
        };

        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Marks which rows of a loaded batch show a timestamp, walking them in stored order. The first
     * row always shows its time. After that, a row shows its time once five rows have passed since
     * the last shown one, or when it is more than half a day after the last shown row. The local
     * lastShowTime tracks this batch; the field of the same name only ever rises and is set only
     * from rows after index 0. Example with all rows within half a day: indices 0, 5, 11 and 17
     * show, because the counter starts at 1 but restarts at 0.
     */
    private void markShowTime(List<SysMsgInfo> list) {
        list.get(0).showTime = true;
        long lastShowTime = list.get(0).createTime;
        msgCountSinceTime = 1;
        for (int i = 1, len = list.size(); i < len; i++) {
            SysMsgInfo info = list.get(i);
            long curTime = info.createTime;
            if (msgCountSinceTime == 5) {
                msgCountSinceTime = 0;
                info.showTime = true;
                lastShowTime = curTime;
                if (curTime > ChatListAct.this.lastShowTime) {
                    ChatListAct.this.lastShowTime = curTime;
                }
            } else {
                long diff = curTime - lastShowTime;
                // The gap is measured from the last row shown in this batch, which on entry is the
                // batch's first row.
                if (diff <= DateUtils.DAY_IN_MILLIS / 2) {
                    // 小于半天不显示
                    msgCountSinceTime++;
                    info.showTime = false;
                } else {
                    lastShowTime = curTime;
                    info.showTime = true;
                    if (curTime > ChatListAct.this.lastShowTime) {
                        ChatListAct.this.lastShowTime = curTime;
                    }
                }
            }
        }
    }

    /**
     * Adapter over the outer messages list; it keeps no copy, so each change to that list must be
     * followed by a notification.
     */
    public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MessageHolder> {

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            SysMsgInfo msg = messages.get(position);
            holder.bind(msg);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        /**
         * Messages appended by sendMessage carry the current user id, so they always get type 1.
         */
        @Override
        public int getItemViewType(int position) {
            // 返回当前消息的类型
            SysMsgInfo msg = messages.get(position);
            // 根据senderId判断消息类型
            if (UserSession.getUserId().equals(msg.senderId)) {
                // 发送的消息
                return 1;
            } else {
                // 接收到的消息
                return 2;
            }
        }

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 根据viewType创建不同类型的ViewHolder
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = null;
            if (viewType == 1) {
                // 发送消息的布局
                view = inflater.inflate(R.layout.item_chat_right, parent, false);
            } else {
                // 接收消息的布局
                view = inflater.inflate(R.layout.item_chat_left, parent, false);
            }
            return new MessageHolder(view);
        }

        public class MessageHolder extends RecyclerView.ViewHolder {
            private TextView contentView;
            private TextView timeView;
            private ImageView avatarView;
            /**
             * Each holder has its own formatter, with the China locale and the device's default
             * time zone.
             */
            private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

            public MessageHolder(@NonNull View itemView) {
                super(itemView);
                timeView = (TextView) itemView.findViewById(R.id.time_view);
                contentView = (TextView) itemView.findViewById(R.id.content_view);
                avatarView = (ImageView) itemView.findViewById(R.id.avatar_view);
            }

            public void bind(SysMsgInfo msg) {
                timeView.setVisibility(msg.showTime ? View.VISIBLE : View.GONE);
                Glide.with(avatarView).load(msg.senderImg).into(avatarView);
                contentView.setText(msg.content);
                // Example: a message from today that is more than an hour old shows "今天" (today),
                // one from within the last hour shows "刚刚" (just now), and one from any other day
                // shows the full "yyyy-MM-dd HH:mm" date. The text is set even when showTime keeps
                // the view hidden.
                if (DateUtils.isToday(msg.createTime)) {
                    if (System.currentTimeMillis() - msg.createTime > DateUtils.HOUR_IN_MILLIS) {
                        timeView.setText("今天");
                    } else {
                        timeView.setText("刚刚");
                    }
                } else {
                    timeView.setText(dateFormat.format(new Date(msg.createTime)));
                }
            }
        }
    }

}
