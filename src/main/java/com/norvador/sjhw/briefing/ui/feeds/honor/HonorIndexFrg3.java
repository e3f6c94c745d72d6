/*
 * Shows a paged list of replies of type "HONOR" for one business id and lets the user post a new
 * reply from a bottom dialog. requestData loads page 1 and replaces all rows; loadPage fetches
 * later pages and appends them, moving the inherited pageIndex only on success. Each CommentMO
 * from searchReplies is wrapped in a FeedInfo so FeedMultiTypeAdapter can render it as a
 * FeedInfoItem. The comment dialog binds the shared fields commentInput, sendButton and
 * targetUser. Typing '@' opens MyFriendListAct for request 666, and onActivityResult writes the
 * chosen friend back into commentInput, so the dialog must be bound before that result arrives.
 */
package com.norvador.sjhw.briefing.ui.feeds.honor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.beltetra.dialoglib.DialogFragmentBuilder;
import com.lornelio.malt.api.model.CommentMO;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.ConcernInfo;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.ContentApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.adapter.item.FeedInfoItem;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.briefing.ui.home.FeedMultiTypeAdapter;
import com.norvador.sjhw.briefing.ui.my.MyFriendListAct;
import com.norvador.sjhw.briefing.ui.my.TopicAct;

import app.user.UserSession;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HonorIndexFrg3 extends BaseEnjoyListFragment<BaseItem> implements ItemClickListener<BaseItem>,View.OnClickListener {
    /**
     * Read from the "uuid" argument in onViewCreated and sent as bizId in every search and create
     * request.
     */
    private String bizId;
    /**
     * Holds the builder of the dialog shown most recently; the success path of submitComment
     * dismisses it, so showCommentDialog must run before a reply is sent.
     */
    DialogFragmentBuilder commentDialog;
    /**
     * Rebound each time a dialog view is bound; onActivityResult, the text watcher and the send
     * button all act on whichever input was bound last.
     */
    private EditText commentInput;

    private TextView sendButton;
    /**
     * The account a reply is addressed to, set from the replied comment or from the friend picker;
     * nothing in this class sets it back to null, so it carries over between dialogs, and
     * submitComment only uses it while the text still contains "@" plus its nick.
     */
    private ConcernInfo targetUser;


    @Override
    public void onEmptyViewSet() {
        // The empty state keeps only a "no record" title, with no icon.
        emptyViewInfo.icon.setVisibility(View.GONE);
        emptyViewInfo.titleText.setText(R.string.emtpty_no_record);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 666 matches the request code used when the text watcher opens MyFriendListAct; a
        // cancelled picker or a missing intent is ignored here.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK && intent != null) {
            ConcernInfo acc = (ConcernInfo) intent.getSerializableExtra("MODEL_KEY");
            if (acc != null) {
                targetUser = acc;
                // The nick is appended after the '@' the user just typed, giving for example "hi
                // @Amy  ", which later satisfies the "@" + nick check in submitComment.
                commentInput.append(acc.nick + "  ");
            }
            // Focus and the keyboard come back even when no account was returned, so the user can
            // keep typing.
            commentInput.requestFocus();
            InputMethodManager imm = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(commentInput, 0);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.listview_index_content2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getTypedArgument comes from the base fragment; a missing "uuid" would leave bizId null
        // in every request body.
        this.bizId = getTypedArgument(String.class, "uuid");

        this.refreshLayout = view.findViewById(R.id.refreshLayout);

        initRecyclerView(view);

        // Only load-more is driven by the layout, which is why the onRefresh callback below is
        // empty.
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setEnableAutoLoadMore(true);
        this.refreshLayout.setEnableLoadMore(true);
        // Lets a first page too short to fill the screen still trigger loading of the next page.
        this.refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        this.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageIndex is the last page accepted, and 10 matches the pageSize sent in each
                // request body.
                HonorIndexFrg3.this.onLoadMore(pageIndex + 1, 10);
            }
        });

        onEmptyViewSet();

    }

    @Override
    public void requestData() {
        // pageIndex is reset before the request is sent, so a following load-more asks for page 2
        // even if this request fails.
        pageIndex = 1;
        Map<String, Object> map = new ArrayMap<>();

        map.put("bizId", bizId);
        map.put("type", "HONOR");
        map.put("hasCheck", "Y");

        map.put("current", pageIndex);
        map.put("pageSize", 10);

        // Replies are wrapped as FeedInfo so the feed adapter can show them.
        Observable<CommonResult<List<FeedInfo>>> requestCall  = (Observable<CommonResult<List<FeedInfo>>>) (ServiceHolder.getInstance().create(ContentApi.class).searchReplies(RequestBodies.toJsonBody(map))
                .map(new io.reactivex.functions.Function<CommonResult<List<CommentMO>>, CommonResult<List<FeedInfo>>>() {
                    @Override
                    public CommonResult<List<FeedInfo>> apply(CommonResult<List<CommentMO>> result) throws Exception {
                        // The converted result starts out empty; msgCode, msgInfo and a list are
                        // copied in only when the response is non-null and successful.
                        CommonResult<List<FeedInfo>> feedInfoListCommonResult = new CommonResult<List<FeedInfo>>("");

                        if (result != null && result.isSuccess()) {
                            feedInfoListCommonResult.msgCode = result.msgCode;
                            feedInfoListCommonResult.msgInfo = result.msgInfo;
                            feedInfoListCommonResult.model = new ArrayList<>();

                            if (result.model != null) {
                                // Each CommentMO becomes one FeedInfo, in server order.
                                for (CommentMO item : result.model) {
                                    FeedInfo feedInfo = new FeedInfo(item);
                                    feedInfoListCommonResult.model.add(feedInfo);
                                }
                            }
                        }
                        return feedInfoListCommonResult;
                    }
                }).subscribeOn(Schedulers.io()).compose(RxUtils.ioMainTransformer()));

        ResultObserver<CommonResult<List<FeedInfo>>> disposableObserver = new ResultObserver<CommonResult<List<FeedInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<FeedInfo>> result) {

                // The observer turns a missing result or missing list into an empty list, so
                // showFeedList always receives a list.
                if (result == null) {
                    result = new CommonResult<List<FeedInfo>>("");
                }

                if (result.model == null) {
                    result.model = new ArrayList<FeedInfo>();
                }

                // Load-more is switched back on only when rows arrived; an empty first page leaves
                // the current setting.
                if (result.model != null && result.model.size() > 0) {
                    HonorIndexFrg3.this.refreshLayout.setEnableLoadMore(true);
                }

                // The first page replaces whatever rows were shown.
                HonorIndexFrg3.this.showFeedList(result.model);
                HonorIndexFrg3.this.stopLoading();
                HonorIndexFrg3.this.hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed first load shows the empty state rather than keeping stale rows.
                HonorIndexFrg3.this.showFeedList(new ArrayList<FeedInfo>());
                HonorIndexFrg3.this.stopLoading();
                HonorIndexFrg3.this.hideLoading();
            }
        };

        requestCall.subscribe(disposableObserver);
        // The observer goes to addDisposable so it can be disposed along with the fragment's other
        // requests.
        addDisposable(disposableObserver);
    }

    protected void showFeedList(List<FeedInfo> newValue) {
        // Rows are cleared and re-added without per-item notifications; a single
        // notifyDataSetChanged then redraws the list.
        this.adapter.clearItems(false);

        if (newValue != null && newValue.size()> 0) {
            for (FeedInfo feedInfoItem: newValue) {
                adapter.addItem(new FeedInfoItem(feedInfoItem), false);
            }

            this.adapter.notifyDataSetChanged(); // 数据更新完毕后，需要调用此方法刷新界面
        } else {
            // With no rows, updateEmptyHeader brings up the empty view configured in
            // onEmptyViewSet.
            this.updateEmptyHeader();
            this.adapter.notifyDataSetChanged(); // 数据更新完毕后，需要调用此方法刷新界面
        }

        this.ensureAdapterObserver();

    }

    @Override
    public void loadData() {
        // Loading data always restarts from page 1.
        requestData();
    }

    public void initRecyclerView(View v) {
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(this.getActivity()));
        adapter = new FeedMultiTypeAdapter(getFragmentManager());
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));

        // The empty view is created against the recycler view here and customised later by
        // onEmptyViewSet.
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
        recyclerView.setAdapter(adapter);
        // Item clicks come back to onItemClick, which branches on the id of the clicked view.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, BaseItem item) {

        // Only FeedItemBase rows carry a feedInfo, and every row this fragment adds is a
        // FeedInfoItem.
        if (item instanceof FeedItemBase) {
            FeedItemBase rosterItem = (FeedItemBase) item;
            switch (view.getId()) {
                case R.id.user_portrait:
                    Bundle b = new Bundle();
                    // The portrait opens TopicAct with the reply author's user id under
                    // "user_info".
                    b.putString("user_info", rosterItem.feedInfo.userId);
                    Navigator.startActivityWithExtras(getActivity(), TopicAct.class, b);
                    break;

                case R.id.feed_item_comment:
                    // No FeedInfo is passed, so the reply is posted against bizId and may target
                    // the row's comment author.
                    showCommentDialog(null, rosterItem.feedInfo.comment);
                    break;
            }
        }
    }

    @Override
    public boolean shouldEnableRefresh() {
        // submitComment's success path calls onRefresh even though the pull gesture is switched
        // off in onViewCreated.
        return true;
    }

    @Override
    public void loadPage(final int page) {
        // The requested page is captured so the observer can tell whether its response is still
        // current.
        final int nextPage = page;
        Map<String, Object> map = new ArrayMap<>();
        map.put("bizId", this.bizId);
        map.put("type", "HONOR");
        map.put("hasCheck", "Y");

        map.put("current", nextPage);
        map.put("pageSize", 10);
        Observable<CommonResult<List<FeedInfo>>> requestCall  = (Observable<CommonResult<List<FeedInfo>>>) (ServiceHolder.getInstance().create(ContentApi.class).searchReplies(RequestBodies.toJsonBody(map))
                .map(new io.reactivex.functions.Function<CommonResult<List<CommentMO>>, CommonResult<List<FeedInfo>>>() {
                    @Override
                    public CommonResult<List<FeedInfo>> apply(CommonResult<List<CommentMO>> result) throws Exception {
                        CommonResult<List<FeedInfo>> feedInfoListCommonResult = new CommonResult<List<FeedInfo>>("");

                        if (result != null && result.isSuccess()) {
                            feedInfoListCommonResult.msgCode = result.msgCode;
                            feedInfoListCommonResult.msgInfo = result.msgInfo;
                            feedInfoListCommonResult.model = new ArrayList<>();

                            if (result.model != null) {
                                for (CommentMO item : result.model) {
                                    FeedInfo feedInfo = new FeedInfo(item);
                                    feedInfoListCommonResult.model.add(feedInfo);
                                }
                            }
                        }
                        return feedInfoListCommonResult;
                    }
                }).subscribeOn(Schedulers.io()).compose(RxUtils.ioMainTransformer()));

        ResultObserver<CommonResult<List<FeedInfo>>> resultObserver = new ResultObserver<CommonResult<List<FeedInfo>>>() {

            @Override
            public void onSuccess(CommonResult<List<FeedInfo>> result) {
                // Ignore responses that are not for the page right after the current one.
                if (pageIndex + 1 != nextPage)
                    return;

                // result cannot be null here because the map step always returns a new
                // CommonResult; with pageIndex 2, a page-3 response is accepted and sets it to 3,
                // and a successful empty list also advances it while appendFeeds adds nothing.
                if (result.isSuccess() && result.model != null) {
                    pageIndex = nextPage;
                    appendFeeds(result.model);
                } else {
                    // An unsuccessful result shows its message and leaves pageIndex unchanged.
                    showResultMessage(result);
                }

                // A failed result passes a null list to postLoadResult.
                postLoadResult(recyclerView, result.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed next-page request keeps the rows already loaded and the current page.
                stopLoading();
                // Because pageIndex is unchanged, the next load-more requests the same page again.
                hideLoading();
            }
        };

        requestCall.subscribe(resultObserver);
        addDisposable(resultObserver);
    }

    protected void appendFeeds(List<FeedInfo> newValue) {

        // Nothing is inserted or notified for an empty page.
        if (newValue == null || newValue.size() == 0) {
            return;
        }
        // Insertion starts after the rows already in the adapter; getDataCount() and getHeaderCount() are summed to get
        // that offset, e.g. 10 rows plus 1 gives insertion at 11.
        int previousSize = this.adapter.getDataCount() + this.adapter.getHeaderCount();
        for (FeedInfo feedInfoItem : newValue) {
            adapter.addItem(new FeedInfoItem(feedInfoItem), false);
        }
        try {
            this.adapter.notifyItemRangeInserted(previousSize, newValue.size());
        } catch (Exception ex) {
            // If the range notification throws, a full redraw is used instead.
            this.adapter.notifyDataSetChanged();
        }
    }

    public void showCommentDialog(final FeedInfo feedInfo, final CommentMO comment) {
        // A new dialog is built for every call, using the fragment_comment layout.
        DialogFragmentBuilder dialogBuilder = DialogFragmentBuilder.create(getFragmentManager());

        dialogBuilder.setLayoutRes(R.layout.fragment_comment);
        dialogBuilder.setViewListener(new DialogFragmentBuilder.OnDialogViewListener() {
            @Override
            public void bindView(View dialogView) {
                // Binding runs once the dialog view exists and repoints the shared input, button
                // and target fields at it.
                bindCommentDialog(feedInfo, dialogView, comment);
            }
        });

        dialogBuilder.setDimAmount(0.6f);
        // Back presses and outside touches do not close it; in this class only a successful submit
        // dismisses it.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTag("comment");
        dialogBuilder.show();

        // Stored after show so the submit callbacks can dismiss this dialog.
        this.commentDialog = dialogBuilder;
    }

    private void bindCommentDialog(final FeedInfo feedInfo, View dialogView, CommentMO comment) {
        commentInput = dialogView.findViewById(R.id.text_input);
        sendButton = dialogView.findViewById(R.id.mini_btn_right);
        commentInput.setHint(R.string.comment_hint);
        // Replying to another user's comment presets the target and prefills "回复：@nick "; replying
        // to one's own comment leaves the text empty and keeps any earlier target.
        if (comment != null && !TextUtils.equals(comment.userId, UserSession.getUserId())) {
            targetUser = new ConcernInfo();
            targetUser.nick = comment.nick;
            targetUser.avatar = comment.userImg;
            // memberNo takes the comment author's userId and is later sent as targetId.
            targetUser.memberNo = comment.userId;
            commentInput.setText("回复：@" + comment.nick + " ");
        }

        commentInput.addTextChangedListener(new TextWatcher() {
            // Set in onTextChanged and read in afterTextChanged, so the picker opens only for an
            // edit that itself inserted '@'.
            private boolean atTyped;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the newly inserted characters are checked: typing "@" inserts one character
                // containing '@', while a deletion has count 0 and gives false; the prefill above
                // is set before this watcher is added, so it never triggers the picker.
                atTyped = count > 0 && TextUtils.indexOf(s.subSequence(start, start + count), '@') >= 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled whenever the input has text.
                sendButton.setEnabled(s.length() > 0);

                String content = s.toString();
                // With target "Amy", typing '@' into "回复：@Amy hi " keeps "@Amy" in the text, so no
                // picker opens; with no target, any typed '@' opens it.
                if (atTyped && org.apache.commons.lang3.StringUtils.containsAny(content, "@")) {
                    if (targetUser != null) {
                        if (!org.apache.commons.lang3.StringUtils.contains(content, ("@" + targetUser.nick))) {
                            // 打开联系人.
                            Navigator.startFragmentActivityForResult(HonorIndexFrg3.this, MyFriendListAct.class, new Bundle(), 666);
                        }
                    } else {
                        // 打开联系人.
                        Navigator.startFragmentActivityForResult(HonorIndexFrg3.this, MyFriendListAct.class, new Bundle(), 666);
                    }
                }
            }
        });

        // Posted so focus and the keyboard are requested after the dialog view is attached.
        commentInput.post(new Runnable() {
            @Override
            public void run() {
                BindingAdapters3.setEditTextSelection(commentInput, "");
                commentInput.requestFocus();
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentInput, 0);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeated taps are rejected with a toast instead of sending twice.
                if (DoubleUtils.isFastDoubleClick()) {
                    ToastUtils.showShort(getActivity(), R.string.message_operation_too_frequently);
                    return;
                }
                String content = commentInput.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // The text is sent as typed, including any "回复：@nick " prefix.
                    submitComment(feedInfo, content);
                }
            }
        });
    }

    public void submitComment(final FeedInfo feedInfo, String comment) {
        // The loading indicator is hidden in both the success and failure callbacks.
        showLoading();
        Map<String, Object> map = new ArrayMap<String, Object>();
        map.put("bizId", bizId);
        map.put("bizType", "HONOR");
        map.put("content", comment);
        // Author id, nick and avatar come from the current UserSession.
        map.put("userId", UserSession.getUserId());
        map.put("nick", UserSession.getNickName());
        map.put("userImg", UserSession.getAvatar() );

        if (targetUser != null) {
            // 检测是否删除 @。
            if (org.apache.commons.lang3.StringUtils.contains(comment, ("@" + targetUser.nick))) {
                // Example: target nick "Amy" with content "@Amy thanks" sends targetId and
                // targetName; if the user erased "@Amy", the reply is sent without a target.
                map.put("targetId", targetUser.memberNo);
                map.put("targetName", targetUser.nick);
            }
        }

        Observable<CommonResponse> addReplyCall = ServiceHolder.getInstance()
                .create(ContentApi.class)
                .createReply(RequestBodies.toJsonBody(map))
                .compose(RxUtils.ioMainTransformer());

        ResultObserver resultObserver = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                // The response body is not inspected; any success dismisses the dialog and then
                // calls the onRefresh hook.
                adapter.notifyDataSetChanged();
                hideLoading();
                commentDialog.dismiss();
                onRefresh();
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                // On failure the dialog stays open with its text, so the user can retry.
                ToastUtils.showShort(getActivity(), "评论失败，请重试~");
            }
        };

        addReplyCall.subscribe(resultObserver);
        addDisposable(resultObserver);
    }

    @Override
    public void onClick(View view) {

    }
}
