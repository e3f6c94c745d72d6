/*
 * Lists approved comments on a cultural item, pages through more of them, and lets the user post a
 * reply that can mention a friend. requestData loads page 1 and replaces the rows, while loadPage
 * appends later pages; both turn each CommentMO into a FeedInfo first. Tapping a reply button
 * opens a dialog whose input watches for a typed '@' and starts a friend picker, whose choice
 * comes back through onActivityResult into replyTarget and the input. sendComment posts the text,
 * adding target fields only while the text still holds "@nick", then reloads. pageIndex is shared:
 * requestData resets it to 1, and loadPage advances it only for the page directly after it.
 */
package com.norvador.sjhw.briefing.ui.feeds.heritage;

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
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.norvador.sjhw.R;
import com.norvador.sjhw.briefing.ui.home.FeedMultiTypeAdapter;
import com.norvador.sjhw.briefing.ui.my.MyFriendListAct;
import com.norvador.sjhw.briefing.ui.my.TopicAct;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.adapter.item.FeedInfoItem;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.binding.BindingAdapters3;

import app.user.UserSession;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeritageIndexFrg3 extends BaseEnjoyListFragment<BaseItem> implements ItemClickListener<BaseItem>, View.OnClickListener {

    /**
     * Read from the "uuid" argument in onViewCreated and sent as bizId by every request here.
     */
    private String bizId;

    /**
     * Rebuilt on each showReplyDialog call; sendComment dismisses it after a successful post.
     */
    DialogFragmentBuilder replyDialog;
    /**
     * replyInput and sendButton point at the views of the most recently bound dialog;
     * onActivityResult writes into replyInput, so a dialog must have been bound first.
     */
    private EditText replyInput;
    private TextView sendButton;
    /**
     * The user being replied to, set from a tapped comment or from the friend picker and kept
     * between dialogs; sendComment uses it only while the text contains "@" plus its nick.
     */
    private ConcernInfo replyTarget;

    @Override
    public void onEmptyViewSet() {
        // The empty state shows only text, with the icon hidden.
        emptyViewInfo.icon.setVisibility(View.GONE);
        emptyViewInfo.titleText.setText(R.string.frg_discus_title);
    }
    // result of the friend picker that is opened while typing a mention
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 666 is the request code the text watcher uses to start the picker; other codes, a cancel
        // or missing data go straight to super.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK && data != null) {

            ConcernInfo concernInfo = (ConcernInfo) data.getSerializableExtra("MODEL_KEY");

            if (concernInfo != null) {
                // The picked nick goes after the '@' the user typed, e.g. "hi @" becomes "hi @Ann
                // ". The appended text holds no '@', so the watcher does not open the picker
                // again, and since the text now contains "@Ann" a later send keeps the target.
                replyTarget = concernInfo;
                replyInput.append(concernInfo.nick + "  ");
            }

            // Focus and keyboard come back even when no friend was picked.
            replyInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(replyInput, 0);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_heritage_index_comment, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bizId must be set before any request, since every request body carries it.
        this.bizId = this.getTypedArgument(String.class, "uuid");

        this.refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        setupRecyclerView(view);

        this.refreshLayout.setEnableRefresh(false);
        // With auto load-more on, reaching the end of the list triggers onLoadMore without a pull.
        this.refreshLayout.setEnableAutoLoadMore(true);
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        this.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after pageIndex with size 10; loadPage accepts a response only
                // for that page number.
                HeritageIndexFrg3.this.onLoadMore(HeritageIndexFrg3.this.pageIndex + 1, 10);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });

        onEmptyViewSet();
    }

    @Override
    public void requestData() {
        // Reset first so the next load-more asks for page 2.
        this.pageIndex = 1;

        Map<String, Object> requestMap = new ArrayMap<>();
        requestMap.put("bizId", bizId);
        requestMap.put("type", "CULTURAL");
        // hasCheck is sent only on this first-page request; loadPage's body leaves it out.
        requestMap.put("hasCheck", "Y");
        requestMap.put("current", pageIndex);
        requestMap.put("pageSize", 10);

        Observable<CommonResult<List<FeedInfo>>> observable =
                ServiceHolder.getInstance().create(ContentApi.class)
                        .searchReplies(RequestBodies.toJsonBody(requestMap))
                        .map(new io.reactivex.functions.Function<CommonResult<List<CommentMO>>, CommonResult<List<FeedInfo>>>() {
                            @Override
                            public CommonResult<List<FeedInfo>> apply(CommonResult<List<CommentMO>> listCommonResult) throws Exception {
                                // A result is built empty and filled only when the response
                                // succeeded, so a failed or null response reaches onSuccess with a
                                // null model. For example, three CommentMO become three FeedInfo
                                // in the same order.
                                CommonResult<List<FeedInfo>> result = new CommonResult<>("");
                                if (listCommonResult != null && listCommonResult.isSuccess()) {
                                    result.msgCode = listCommonResult.msgCode;
                                    result.msgInfo = listCommonResult.msgInfo;
                                    result.model = new ArrayList<>();
                                    List<CommentMO> commentMOList = listCommonResult.model;
                                    if (commentMOList != null) {
                                        for (CommentMO commentMO : commentMOList) {
                                            FeedInfo feedInfo = new FeedInfo(commentMO);
                                            result.model.add(feedInfo);
                                        }
                                    }
                                }
                                return result;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<FeedInfo>>> observer = new ResultObserver<CommonResult<List<FeedInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<FeedInfo>> result) {
                // Null result or model is turned into an empty list, so showFeeds shows the empty
                // header instead of failing.
                if (result == null) {
                    result = new CommonResult<>("");
                }
                if (result.model == null) {
                    result.model = new ArrayList<>();
                }
                // Load-more is switched back on only when this page had rows; an empty page does
                // not turn it off.
                if (result.model.size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                }
                showFeeds(result.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed first page clears the rows and shows the empty header, unlike a failed
                // later page in loadPage.
                showFeeds(new ArrayList<>());
                stopLoading();
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }


    /**
     * Clears rows without notifying, adds one FeedInfoItem per feed with the flag false, then
     * sends one notifyDataSetChanged. An empty list updates the empty header before notifying.
     * ensureAdapterObserver runs in both cases.
     */
    protected void showFeeds(List<FeedInfo> feeds) {
        this.adapter.clearItems(false);
        if (feeds != null && feeds.size() > 0) {
            for (FeedInfo feedInfo : feeds) {
                this.adapter.addItem(new FeedInfoItem(feedInfo,false), false);
            }
            this.adapter.notifyDataSetChanged();
        } else {
            updateEmptyHeader();
            this.adapter.notifyDataSetChanged();
        }
        ensureAdapterObserver();
    }

    @Override
    public void loadData() {
        requestData();
    }

    public void setupRecyclerView(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getActivity()));
        // The multi-type adapter receives the fragment manager.
        this.adapter = new FeedMultiTypeAdapter(getFragmentManager());
        //设置FooterView
        this.adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(this.getContext()));
        this.setEmptyViewInfo(WebaseManager.createEmptyView(this.getContext(), this.recyclerView));
        this.recyclerView.setAdapter(this.adapter);
        // Item and child-view clicks go to onItemClick.
        this.adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, BaseItem item) {
        if (item instanceof FeedItemBase) {
            FeedItemBase feedItem = (FeedItemBase) item;

            // Dispatches on the clicked child view. The reply button opens the dialog with this
            // comment as target and a null FeedInfo, which sendComment then receives; the nick
            // opens TopicAct with the commenter's userId under "user_info". Any other view id does
            // nothing.
            switch (view.getId()) {
                case R.id.item_btn_reply:
                    showReplyDialog(null,feedItem.feedInfo.comment);
                    break;
                case R.id.feed_info_nick: {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_info", feedItem.feedInfo.userId);
                    Navigator.startActivityWithExtras(getActivity(), TopicAct.class, bundle);
                }
                break;
            }
        }
    }



    /**
     * Fetches one later page and appends it; unlike requestData it does not touch pageIndex before
     * the request.
     */
    @Override
    public void loadPage(final int page) {
        Map<String, Object> requestMap = new ArrayMap<>();
        requestMap.put("bizId", bizId);
        requestMap.put("type", "CULTURAL");
        requestMap.put("current", page);
        requestMap.put("pageSize", 10);

        Observable<CommonResult<List<FeedInfo>>> observable =
                ServiceHolder.getInstance().create(ContentApi.class)
                        .searchReplies(RequestBodies.toJsonBody(requestMap))
                        .map(new io.reactivex.functions.Function<CommonResult<List<CommentMO>>, CommonResult<List<FeedInfo>>>() {
                            @Override
                            public CommonResult<List<FeedInfo>> apply(CommonResult<List<CommentMO>> listCommonResult) throws Exception {
                                CommonResult<List<FeedInfo>> result = new CommonResult<>("");
                                if (listCommonResult != null && listCommonResult.isSuccess()) {
                                    result.msgCode = listCommonResult.msgCode;
                                    result.msgInfo = listCommonResult.msgInfo;
                                    result.model = new ArrayList<>();
                                    List<CommentMO> commentMOList = listCommonResult.model;
                                    if (commentMOList != null) {
                                        for (CommentMO commentMO : commentMOList) {
                                            FeedInfo feedInfo = new FeedInfo(commentMO);
                                            result.model.add(feedInfo);
                                        }
                                    }
                                }
                                return result;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<FeedInfo>>> observer = new ResultObserver<CommonResult<List<FeedInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<FeedInfo>> result) {
                // Drops answers that are not for the page right after pageIndex. With pageIndex 2,
                // page 3 is accepted; if requestData reset pageIndex to 1 meanwhile, a late page-3
                // answer fails 1 + 1 != 3 and is discarded.
                if (HeritageIndexFrg3.this.pageIndex + 1 != page) {
                    return;
                }

                // Only a successful page with rows advances pageIndex; otherwise the message is
                // shown and the same page is asked for again next time.
                if (result.isSuccess() && result.model != null) {
                    HeritageIndexFrg3.this.pageIndex = page;
                    appendFeeds(result.model);
                } else {
                    showResultMessage(result);
                }

                // Receives this page's rows, which are null when the mapped response failed.
                postLoadResult(recyclerView, result.model);
                stopLoading();
                hideLoading();

            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed next page keeps the rows already loaded and the current page.
                stopLoading();
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }


    /**
     * Appends items built with the one-argument FeedInfoItem constructor, unlike showFeeds, which
     * passes false.
     */
    protected void appendFeeds(List<FeedInfo> feeds) {
        if (feeds != null && feeds.size() != 0) {
            // The insert position counts header rows too. With one header, ten rows and five new
            // feeds, the range inserted is (11, 5); if that notify throws, a full notify is used
            // instead.
            int startIndex = adapter.getHeaderCount() + adapter.getDataCount();
            for (FeedInfo feedInfo : feeds) {
                FeedInfoItem item = new FeedInfoItem(feedInfo);
                this.adapter.addItem(item, false);
            }
            try {
                this.adapter.notifyItemRangeInserted(startIndex, feeds.size());
            } catch (Exception e) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each call makes a new dialog whose views are bound by bindReplyDialog once created; it dims
     * the screen to 0.6 and does not close on an outside tap.
     */
    public void showReplyDialog(final FeedInfo feedInfo, final CommentMO targetComment) {
        replyDialog = DialogFragmentBuilder.create(getFragmentManager());
        replyDialog.setLayoutRes(R.layout.dialog_reply);
        replyDialog.setViewListener(new DialogFragmentBuilder.OnDialogViewListener() {
            @Override
            public void bindView(View v) {
                bindReplyDialog(feedInfo,v,targetComment);
            }
        });
        replyDialog.setDimAmount(0.6f);
        replyDialog.setCancelOutside(false);
        replyDialog.setTag("comment");
        replyDialog.show();
    }

    private void bindReplyDialog(final FeedInfo feedInfo, View v, CommentMO targetComment) {
        replyInput = (EditText) v.findViewById(R.id.product_comment_input);
        sendButton = (TextView) v.findViewById(R.id.comment_btn_pub);

        replyInput.setHint(R.string.hint_input_comment);
        // Prefills only when replying to another user's comment, setting replyTarget and the text
        // "回复：@" plus nick. For the user's own comment, or no comment, replyTarget keeps whatever
        // it held before.
        if (targetComment != null && !TextUtils.equals(targetComment.userId, UserSession.getUserId())) {
            replyTarget = new ConcernInfo();
            replyTarget.nick = targetComment.nick;
            replyTarget.avatar = targetComment.userImg;
            replyTarget.memberNo = targetComment.userId;
            replyInput.setText("回复：@" + targetComment.nick + " ");
        }

        // The watcher is added after the prefill, so the prefilled '@' does not start the picker.
        replyInput.addTextChangedListener(new TextWatcher() {
            private boolean atTyped;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // True only when the inserted chunk holds '@', e.g. typing "@" or pasting "hi @x";
                // a deletion has count 0 and resets it.
                atTyped = count > 0 && TextUtils.indexOf(s.subSequence(start, start + count), '@') >= 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only while the input has text.
                sendButton.setEnabled(s.length() > 0);

                String content = s.toString();
                // Opens the picker when '@' was just typed and there is no target, or the text no
                // longer contains "@" plus the target's nick. With target Ann and text "回复：@Ann
                // @", "@Ann" is present, so no picker opens.
                if (atTyped) {
                    if (HeritageIndexFrg3.this.replyTarget != null) {
                        if (!org.apache.commons.lang3.StringUtils.contains(content, ("@" + HeritageIndexFrg3.this.replyTarget.nick))) {
                            Navigator.startFragmentActivityForResult(HeritageIndexFrg3.this, MyFriendListAct.class, new Bundle(), 666);
                        }
                    } else {
                        Navigator.startFragmentActivityForResult(HeritageIndexFrg3.this, MyFriendListAct.class, new Bundle(), 666);
                    }
                }
            }
        });

        // Deferred with post so focus and keyboard are requested after the dialog view is
        // attached.
        replyInput.post(new Runnable() {
            @Override
            public void run() {
                BindingAdapters3.setEditTextSelection(HeritageIndexFrg3.this.replyInput, "");
                replyInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(replyInput, 0);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap too soon after the previous one only shows a toast.
                if (com.luck.picture.lib.tools.DoubleUtils.isFastDoubleClick()) {
                    ToastUtils.showShort(getActivity(), R.string.too_frequently);
                    return;
                }

                String commentText = replyInput.getText().toString();
                // Empty text is ignored here as well as by the disabled button.
                if (!TextUtils.isEmpty(commentText)) {
                    sendComment(feedInfo,commentText);
                }
            }
        });

    }

    /**
     * Shows loading, then posts the text with the current user's id, nick and avatar; feedInfo is
     * not read.
     */
    public void sendComment(FeedInfo feedInfo,String comment) {
        showLoading();
        Map<String, Object> map = new ArrayMap<>();
        map.put("bizId", this.bizId);
        map.put("bizType", "CULTURAL");
        map.put("content", comment);
        map.put("userId", UserSession.getUserId());
        map.put("nick", UserSession.getNickName());
        map.put("userImg", UserSession.getAvatar());

        String reply = comment;
        // Target fields are sent only while the text still contains "@" plus the target's nick. If
        // the user deleted the "@Ann" prefix, the post goes out as a plain comment.
        if (replyTarget != null && org.apache.commons.lang3.StringUtils.contains(reply, ("@"+replyTarget.nick))) {
            map.put("targetId", replyTarget.memberNo);
            map.put("targetName", replyTarget.nick);
        }

        Observable<CommonResponse> observable = ServiceHolder.getInstance().create(ContentApi.class)
                .createReply(RequestBodies.toJsonBody(map))
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResponse> resultObserver = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                // On success the dialog closes and onRefresh is called.
                adapter.notifyDataSetChanged();
                hideLoading();
                replyDialog.dismiss();
                onRefresh();
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                // On failure the dialog stays open with its text, so the user can send again.
                ToastUtils.showShort(getActivity(),"评论失败，请重试~");
            }
        };
        observable.subscribe(resultObserver);
        addDisposable(resultObserver);
    }


    @Override
    public boolean shouldEnableRefresh() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
