/*
 * Shows one topic and its replies: the topic is the first list item, and the replies load below it
 * from the content API, ten per page. requestData fetches page pageIndex, reads the topic from
 * FeedCache and rebuilds the whole list through bindFeedList, while loadPage appends a later page
 * only when it is the page right after pageIndex. The like, collect, comment and share buttons act
 * on feedItem and topicFeed, so they do nothing until a load has bound the topic. Replies are
 * written in a dialog whose "@" typing opens a friend picker (request code 666), and the chosen
 * friend, kept in replyTarget, goes with the reply while its "@nick" stays in the text. When
 * scrolling stops, partly hidden videos are stopped, the player is released if it is not on
 * screen, and the next page loads near the end.
 */
package com.norvador.sjhw.briefing.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.beltetra.dialoglib.DialogFragmentBuilder;
import com.lornelio.malt.api.cache.FeedCache;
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
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding2.FeedListBinding;
import com.norvador.sjhw.briefing.ui.dialogs.FeedShareDialog;
import com.norvador.sjhw.briefing.ui.my.MyFriendListAct;
import com.norvador.sjhw.briefing.ui.my.TopicAct;
import com.norvador.sjhw.briefing.video.FeedVideoControllerView;
import com.norvador.sjhw.briefing.video.VideoManager;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.adapter.item.FeedCardItem;
import com.norvador.sjhw.adapter.item.FeedInfoItem;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.adapter.item.FeedListItem;

import app.user.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedIndexFragment extends BaseEnjoyListFragment<BaseItem> implements ItemClickListener<BaseItem>, View.OnClickListener {
    /**
     * Created in setupRecyclerView and read by autoPlayVisibleVideo to find the first and last
     * visible positions.
     */
    protected LinearLayoutManager layoutManager;
    private FeedListBinding binding;
    /**
     * Read from the "uuid" argument in onViewCreated. It is the bizId of every reply query, the
     * FeedCache key for the topic and the id passed to deleteUserTopic.
     */
    private String topicUuid;

    /**
     * The topic's own list item, built in bindFeedList and also bound to the bottom bar. It stays
     * null until the first bind, so like, collect and share clicks are ignored before then.
     */
    private FeedItemBase feedItem;
    /**
     * Reloaded from FeedCache on every requestData call, inside the map step on the io scheduler,
     * before onSuccess reads it on the main thread.
     */
    private FeedInfo topicFeed;
    
    /**
     * Set in onCreateOptionsMenu. showDeleteMenuIfOwner makes it visible but never hides it again.
     */
    private MenuItem deleteMenuItem;
    /**
     * Built on the first delete tap and reused on later taps, so its buttons are set up only once.
     */
    private AlertDialog.Builder deleteDialogBuilder;
    
    /**
     * The most recent comment dialog. sendComment dismisses it when a reply is posted.
     */
    DialogFragmentBuilder commentDialog;
    /**
     * Points at the input of the newest dialog, because setupCommentInput looks it up again each
     * time. The 666 result writes into this field.
     */
    private EditText commentEditText;
    private TextView sendButton;
    /**
     * The user a reply is aimed at. It is set from a tapped comment or from the friend picker, and
     * sendComment sends it only if the text still holds "@" plus its nick.
     */
    private ConcernInfo replyTarget;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 600 asks for a reload when the started screen returns OK. Code 666 is the friend
        // picker that the comment input opens.
        switch (requestCode) {
            case 600: {
                if (resultCode == Activity.RESULT_OK) {
                    // autoRefresh goes through the refresh listener set in onViewCreated, so it
                    // ends in onRefresh.
                    refreshLayout.autoRefresh();
                }
                break;
            }

            case 666: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker returns the chosen friend as a serializable ConcernInfo under
                    // "MODEL_KEY".
                    ConcernInfo info = (ConcernInfo) data.getSerializableExtra("MODEL_KEY");
                    if (info != null) {
                        replyTarget = info;
                        // The picker opened because "@" was typed, so appending the nick gives,
                        // for example, "hi @" + "Ann  " = "hi @Ann  ". That contains the "@Ann"
                        // that sendComment looks for, and the added text has no "@", so the text
                        // watcher does not reopen the picker.
                        commentEditText.append(info.nick + "  ");
                    }
                    // Focus and the keyboard come back whenever the picker returned OK, even
                    // without a friend, so the user can keep typing.
                    commentEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentEditText, 0);
                }
                break;
            }


        }
        // The base class still gets every result after the two codes above are handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Like, collect and share use feedItem, and comment uses topicFeed. Both are set only by
        // bindFeedList, so each case checks for null first.
        switch (v.getId()){
            case R.id.feedLike:
                if (feedItem != null) {
                    toggleLike(feedItem);
                }
                break;

            case R.id.icCollect:
                if (feedItem != null) {
                    toggleCollect(feedItem);
                }
                break;

            case R.id.feedComment: {
                if (topicFeed != null) {
                    // A null comment opens a plain reply to the topic, with no target filled in.
                    showCommentDialog(topicFeed, null);
                }
                break;

            }
            case R.id.feedShare:
                if (feedItem != null) {
                    // Shares the topic's own item, not any reply.
                    FeedShareDialog shareDialog = new FeedShareDialog(getActivity(), true, feedItem);
                    shareDialog.show(getContext());
                }
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_topic_index, menu);
        // The item may be created before or after the data arrives. Both this method and
        // requestData's onSuccess call showDeleteMenuIfOwner, so whichever runs last can show it.
        deleteMenuItem = menu.findItem(R.id.delete);
        
        showDeleteMenuIfOwner();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);

        // Inflated with attachToRoot false because the fragment system adds the returned root to
        // the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_feed_comment_list, container, false);
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            // Lazy setup: the builder and both listeners are created once and then shown again on
            // later delete taps.
            if (deleteDialogBuilder == null) {
                deleteDialogBuilder = new AlertDialog.Builder(getContext());
                deleteDialogBuilder.setTitle("确认删除该话题？");
                deleteDialogBuilder.setMessage("话题删除后不可恢复！");
                deleteDialogBuilder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the topic by topicUuid. Success closes the host activity.
                        // Failure only shows the error, so the screen stays open.
                        addDisposable(ServiceHolder.getInstance().create(ContentApi.class).deleteUserTopic(topicUuid)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .compose(RxUtils.ioMainTransformer())
                                .subscribeWith(new ResultObserver<CommonResponse>() {
                                    @Override
                                    public void onSuccess(CommonResponse result) {
                                        dialog.dismiss();
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                        showErrorMessage(e);
                                    }
                                }));
                    }
                });
                
                deleteDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog and sends no request.
                        dialog.dismiss();
                    }
                });
            }
            
            deleteDialogBuilder.show();
        }

        // The base class also sees every item, including delete.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be read before any request, because requestData and loadPage both put it in the
        // query.
        topicUuid = getTypedArgument(String.class, "uuid");

        // Assigned before setupRecyclerView, because the scroll listener it installs reads the
        // refresh state.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        setupRecyclerView(view);

        // The four bottom-bar buttons all route to onClick, which acts on the topic only.
        view.findViewById(R.id.feedLike).setOnClickListener(this);
        view.findViewById(R.id.feedComment).setOnClickListener(this);
        view.findViewById(R.id.icCollect).setOnClickListener(this);
        view.findViewById(R.id.feedShare).setOnClickListener(this);

        // Load-more starts off and requestData turns it on once the first page has at least one
        // reply. Auto loading is allowed even when the list does not fill the screen.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                FeedIndexFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // Asks for pageIndex + 1, the only page number loadPage's guard accepts.
                FeedIndexFragment.this.onLoadMore(pageIndex + 1, 10);
            }
        });

        // Called after setupRecyclerView, which sets emptyViewInfo, so the empty view exists here.
        onEmptyViewSet();
        
        setUserVisibleHint(true);
    }
    
    private void showDeleteMenuIfOwner() {
        // Shows delete only when the topic is loaded and isAuthor returns true for the signed-in
        // user's id.
        if (topicFeed != null && topicFeed.isAuthor(UserSession.getUserId())) {
            deleteMenuItem.setVisible(true);
        }
    }

    /**
     * Rebuilds the list: it clears the items without notifying, adds the topic item, then one item
     * per reply, and ends with a single notifyDataSetChanged.
     */
    protected void bindFeedList(List<FeedInfo> feedList) {
        adapter.clearItems(false);

        // A topic with video becomes a FeedListItem and any other becomes a FeedCardItem. Both get
        // feedType 2 before wrapping. With no topic, nothing is added and feedItem keeps its last
        // value.
        if (topicFeed != null && topicFeed.hasVideo()) {
            topicFeed.feedType = 2;
            feedItem = new FeedListItem(topicFeed);
            adapter.addItem(feedItem, false);
        } else if (topicFeed != null) {
            topicFeed.feedType = 2;
            feedItem = new FeedCardItem(topicFeed);
            adapter.addItem(feedItem, false);
        }
        // The bottom bar binds the same item as the list header, so like and collect changes show
        // in both.
        binding.setItem(feedItem);
        
        if (feedList != null && feedList.size() > 0) {
            int feedIndex = 0;
            for (FeedInfo info : feedList) {
                // Only the first reply gets true as its second argument; replies appended later by
                // appendFeeds use the one-argument constructor.
                adapter.addItem(new FeedInfoItem(info, feedIndex == 0), false);
                feedIndex++;
            }
            adapter.notifyDataSetChanged();
        } else {
            // With no replies, only the topic item remains and updateEmptyHeader runs before the
            // redraw.
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }
        
        ensureAdapterObserver();
    }

    /**
     * Sends a single likeTopic call whose "type" is "SUB" when the item is liked and "ADD"
     * otherwise. The local flag and count change only after the server succeeds.
     */
    public void toggleLike(final FeedItemBase item) {
        showLoading();

        Map<String, Object> data = new ArrayMap<>();
        data.put("topicId", item.feedInfo.feedId);
        data.put("type", item.liked.get() ? "SUB" : "ADD");
        data.put("userId", UserSession.getUserId());
        data.put("userNick", UserSession.getNickName());
        data.put("userImg", UserSession.getAvatar());
        if (item.liked.get()) {
            io.reactivex.Observable<CommonResponse> action = ServiceHolder.getInstance().create(ContentApi.class).likeTopic(RequestBodies.toJsonBody(data))
                    .compose(RxUtils.ioMainTransformer());
            addDisposable(action.subscribeWith(new ResultObserver<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    item.liked.set(false);
                    // The count never goes below zero: unliking with likeCount 0 leaves it at 0.
                    if (item.feedInfo.likeCount > 0) {
                        item.feedInfo.likeCount--;
                    }
                    // Rebinds feedItem, not item, so the bottom bar picks up the new flag and
                    // count.
                    binding.setItem(feedItem);
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable e) {
                    // On failure the flag and count stay as they were, and only a toast is shown.
                    hideLoading();
                    ToastUtils.showShort(getActivity(), "操作失败，请重试~");
                }
            }));
        } else {
            io.reactivex.Observable<CommonResponse> action = ServiceHolder.getInstance().create(ContentApi.class).likeTopic(RequestBodies.toJsonBody(data))
                    .compose(RxUtils.ioMainTransformer());
            addDisposable(action.subscribeWith(new ResultObserver<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    item.liked.set(true);
                    item.feedInfo.likeCount++;
                    binding.setItem(feedItem);
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable e) {
                    hideLoading();
                    ToastUtils.showShort(getActivity(), "操作失败，请重试~");
                }
            }));
        }
    }

    /**
     * Removes the author of the item from the server blacklist. On success it also removes them
     * from WebaseManager's local list and redraws every item.
     */
    public void unblockUser(final FeedItemBase item) {
        showLoading();
        io.reactivex.Observable<CommonResponse> action = ServiceHolder.getInstance().create(ContentApi.class).removeBlacklist(item.feedInfo.userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        addDisposable(action.subscribeWith(new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                WebaseManager.removeBlockedUser(item.feedInfo.userId);
                adapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                showErrorMessage(e);
                hideLoading();
            }
        }));
    }

    @Override
    public void onEmptyViewSet() {
        // The empty state shows only the data-empty text, with no icon.
        emptyViewInfo.icon.setVisibility(View.GONE);
        emptyViewInfo.titleText.setText(R.string.data_empty_msg);
    }

    @Override
    public boolean shouldEnableRefresh() {
        // Returns false, yet onActivityResult and sendComment still reload through autoRefresh and
        // onRefresh.
        return false;
    }

    public void setupHeader() {

    }

    @Override
    public void requestData() {
        // Same query as loadPage, except the page is the current pageIndex instead of a passed
        // value.
        Map<String, Object> data = new ArrayMap<>();
        data.put("bizId", topicUuid);
        data.put("type", "TOPIC");
        data.put("hasCheck", "Y");
        data.put("current", pageIndex);
        data.put("pageSize", 10);

        io.reactivex.Observable<CommonResult<List<FeedInfo>>> action = ServiceHolder.getInstance().create(ContentApi.class).searchReplies(RequestBodies.toJsonBody(data))
                .map(new io.reactivex.functions.Function<CommonResult<List<CommentMO>>, CommonResult<List<FeedInfo>>>() {
                    @Override
                    public CommonResult<List<FeedInfo>> apply(CommonResult<List<CommentMO>> t) throws Exception {
                        // Reading the cache here, before onSuccess runs, is what gives onSuccess a
                        // fresh topic to check.
                        topicFeed = FeedCache.getFeed(topicUuid);
                        // The fields are copied from t only when t succeeds. Otherwise the new
                        // result is returned as built, and onSuccess fills a null model with an
                        // empty list.
                        CommonResult<List<FeedInfo>> result = new CommonResult<List<FeedInfo>>("");
                        if (t != null && t.isSuccess()) {
                            result.msgCode = t.msgCode;
                            result.msgInfo = t.msgInfo;
                            result.model = new ArrayList<>();

                            if (t.model != null) {
                                for (CommentMO m : t.model) {
                                    // Each CommentMO reply is wrapped as a FeedInfo, so replies go
                                    // through the same item types as feeds.
                                    result.model.add(new FeedInfo(m));
                                }
                            }
                        }

                        return result;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        addDisposable(action.subscribeWith(new ResultObserver<CommonResult<List<FeedInfo>>>() {

            @Override
            public void onSuccess(CommonResult<List<FeedInfo>> result) {
                
                // A topic missing from the cache, or one with an empty feedId, closes the screen
                // instead of showing replies.
                if (topicFeed == null) {
                    ToastUtils.showShort(getContext(), "资源失效或已删除~");
                    getActivity().finish();
                    return;
                }
                
                if (TextUtils.isEmpty(topicFeed.feedId)) {
                    ToastUtils.showShort(getContext(), "资源失效或已删除~");
                    getActivity().finish();
                    return;
                }

                // Fills in a null result or model, so that the size check and bindFeedList below
                // always get a list.
                if (result == null) {
                    result = new CommonResult<>("");
                }

                if (result.model == null) {
                    result.model = new ArrayList<>();
                }

                // Load-more is turned on by the first non-empty page. Nothing here turns it off
                // again.
                if (result.model.size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                }

                // Binds even when the request was not successful, so the topic item still shows
                // above an empty reply list.
                bindFeedList(result.model);

                if (!result.isSuccess()) {
                    if (!TextUtils.isEmpty(result.msgInfo)) {
                        ToastUtils.showShort(getActivity(), result.msgInfo);
                    } else {
                        ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
                    }
                }

                stopLoading();
                hideLoading();

                // Runs after binding, when topicFeed is known, to cover a menu that was created
                // before the data arrived.
                showDeleteMenuIfOwner();
            }

            @Override
            public void onFailure(Throwable e) {
                // Rebuilds the list with no replies. The topic item appears only if topicFeed is
                // already set.
                bindFeedList(new ArrayList<>());
                stopLoading();

                hideLoading();
            }
            }));
    }

    protected void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only when the scroll has settled and the refresh layout is idle, so a
                // refresh or load in progress does not change playback.
                if (refreshLayout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlay(recyclerView);
                }
            }
            
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            private void autoPlay(RecyclerView recyclerView) {
                autoPlayVisibleVideo(recyclerView);
            }
        });
    }

    public void setupRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.refreshList);
        // The cast requires the factory to return a LinearLayoutManager, which
        // autoPlayVisibleVideo needs for its position lookups.
        layoutManager = (LinearLayoutManager) LayoutManagerFactory.getInstance().create(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this fragment both as its item listener and as its click listener, so
        // every item click reaches onItemClick.
        adapter = new FeedMultiTypeAdapter(getFragmentManager());
        ((FeedMultiTypeAdapter) adapter).setItemListener(this);

        // footer
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        // Creates the empty view inside the recycler view and hands it to the base class, which
        // makes emptyViewInfo usable.
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

        attachScrollListener();
    }

    @Override
    public void onItemClick(View view, BaseItem item) {
        // A tap on a reply author's icon opens TopicAct with that user's id under "user_info", and
        // returns early.
        if (item instanceof FeedInfoItem) {
            FeedInfoItem feedItem = (FeedInfoItem) item;
            if (view.getId() == R.id.header_icon) {
                Bundle args = new Bundle();
                args.putString("user_info", feedItem.feedInfo.userId);

                Navigator.startActivityWithExtras(getActivity(), TopicAct.class, args);
                return;
            }
        }

        if (item instanceof FeedItemBase) {
            FeedItemBase feedItem = (FeedItemBase) item;
            switch (view.getId()) {
                case R.id.header_icon: {
                    Bundle args = new Bundle();
                    args.putString("user_info", feedItem.feedInfo.userId);

                    Navigator.startActivityWithExtras(getActivity(), TopicAct.class, args);
                    break;
                }
                case R.id.menu_item: {
                    // A user already blocked is unblocked; any other is blocked.
                    if (WebaseManager.isBlockedUser(feedItem.feedInfo.userId)) {
                        unblockUser(feedItem);
                    } else {
                        blockUser(feedItem);
                    }
                    break;
                }

                // Opens the comment dialog for the topic and passes the tapped reply's comment, so
                // its author becomes the reply target.
                case R.id.commentTxt: {
                    showCommentDialog(topicFeed, feedItem.feedInfo.comment);
                    break;
                }

            }
        }
    }

    /**
     * A collected item is removed by feedId through deleteCollection. Any other item is saved with
     * createCollection, using its description as the title.
     */
    public void toggleCollect(final FeedItemBase item) {
        showLoading();
        if (item.collected.get()) {
            Map<String, Object> data = new ArrayMap<>();
            data.put("uuid", item.feedInfo.feedId);
            io.reactivex.Observable<CommonResponse> action = ServiceHolder.getInstance().create(ContentApi.class).deleteCollection(item.feedInfo.feedId)
                    .compose(RxUtils.ioMainTransformer());
            addDisposable(action.subscribeWith(new ResultObserver<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    // The flag changes only when the response reports success. A non-success
                    // response just hides the loading state, with no message.
                    if (result.isSuccess()) {
                        item.collected.set(false);
                    }
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable e) {
                    hideLoading();
                    ToastUtils.showShort(getActivity(), "操作失败，请重试~");
                }
            }));
        } else {
            Map<String, Object> data = new ArrayMap<>();
            // Saved as bizId of type "TOPIC", matching the way the replies query names this topic.
            data.put("bizId", item.feedInfo.feedId);
            data.put("type", "TOPIC");
            data.put("title", item.feedInfo.description);
            io.reactivex.Observable<CommonResponse> action = ServiceHolder.getInstance().create(ContentApi.class).createCollection(RequestBodies.toJsonBody(data))
                    .compose(RxUtils.ioMainTransformer());
            addDisposable(action.subscribeWith(new ResultObserver<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    if (result.isSuccess()) {
                        item.collected.set(true);
                    }
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable e) {
                    // Network failure leaves the collected flag as it was.
                    hideLoading();
                    ToastUtils.showShort(getActivity(), "操作失败，请重试~");
                }
            }));
        }
    }

    @Override
    public void loadPage(final int page) {
        // Requests replies for the given page, ten per page, for this topic only.
        Map<String, Object> data = new ArrayMap<>();
        data.put("bizId", topicUuid);
        data.put("type", "TOPIC");
        data.put("hasCheck", "Y");
        data.put("current", page);
        data.put("pageSize", 10);

        io.reactivex.Observable<CommonResult<List<FeedInfo>>> action = ServiceHolder.getInstance().create(ContentApi.class).searchReplies(RequestBodies.toJsonBody(data))
                .map(new io.reactivex.functions.Function<CommonResult<List<CommentMO>>, CommonResult<List<FeedInfo>>>() {
                    @Override
                    public CommonResult<List<FeedInfo>> apply(CommonResult<List<CommentMO>> t) throws Exception {
                        CommonResult<List<FeedInfo>> result = new CommonResult<List<FeedInfo>>("");
                        if (t != null && t.isSuccess()) {
                            result.msgCode = t.msgCode;
                            result.msgInfo = t.msgInfo;
                            result.model = new ArrayList<>();

                            if (t.model != null) {
                                for (CommentMO m : t.model) {
                                    result.model.add(new FeedInfo(m));
                                }
                            }
                        }

                        return result;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        addDisposable(action.subscribeWith(new ResultObserver<CommonResult<List<FeedInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<FeedInfo>> result) {
                // Stale-page guard: with pageIndex 2, only a page-3 response is used. A second
                // page-3 response that arrives after pageIndex became 3 fails 3 + 1 == 3 and is
                // dropped.
                if (pageIndex + 1 != page) {
                    return;
                }
                if (result.isSuccess() && result.model != null) {
                    // pageIndex moves forward only on success, so a failed page is asked for again
                    // with the same number.
                    pageIndex = page;

                    appendFeeds(result.model);
                } else {
                    showResultMessage(result);
                }

                // postLoadResult gets the raw model, which can be null when the response failed.
                postLoadResult(recyclerView, result.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed page load keeps the replies already shown.
                showErrorMessage(e);
                stopLoading();

                hideLoading();
            }
            }));
    }

    protected void appendFeeds(List<FeedInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        // New rows begin after the headers and the existing data. For example, 1 header and 11
        // items place the first new row at position 12.
        int startPosition = adapter.getHeaderCount() + adapter.getDataCount();
        for (FeedInfo f : list) {
            adapter.addItem(new FeedInfoItem(f), false);
        }

        // If the range notify throws, a full redraw is used instead.
        try {
            adapter.notifyItemRangeInserted(startPosition, list.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }

    public void blockUser(final FeedItemBase item) {
        // Puts the item's author on the server blacklist, then in WebaseManager's local list, and
        // redraws every item. It calls hideLoading without calling showLoading first.
        io.reactivex.Observable<CommonResponse> action = ServiceHolder.getInstance().create(ContentApi.class).addBlacklist(item.feedInfo.userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        addDisposable(action.subscribeWith(new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                WebaseManager.addBlockedUser(item.feedInfo.userId);
                adapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                showErrorMessage(e);
                hideLoading();
            }
        }));
    }

    public void showCommentDialog(FeedInfo info, final CommentMO comment) {
        // A new builder is made for each dialog. bindView passes its view to setupCommentInput
        // once the layout is inflated.
        DialogFragmentBuilder builder = DialogFragmentBuilder.create(getFragmentManager());
        builder.setLayoutRes(R.layout.view_comment_popup_window);
        builder.setViewListener(new DialogFragmentBuilder.OnDialogViewListener() {
            @Override
            public void bindView(View view) {
                setupCommentInput(info, view, comment);
            }
        });
        builder.setDimAmount(0.6f);
        // Touches outside the dialog do not close it, so a half-written reply is kept.
        builder.setCancelOutside(false);
        builder.setTag("comment");
        builder.show();
        // Kept so sendComment can dismiss this dialog after a successful post.
        commentDialog = builder;
    }

    private void setupCommentInput(FeedInfo info, View view, final CommentMO comment) {
        commentEditText = view.findViewById(R.id.commentEditText);
        sendButton = view.findViewById(R.id.sendButton);

        commentEditText.setHint(R.string.str_post_comment_tip);
        // Only a comment by another user is turned into a reply target with prefilled text. Your
        // own comment, or none, leaves the input empty and replyTarget unchanged.
        if (comment != null && !TextUtils.equals(comment.userId, UserSession.getUserId())) {
            replyTarget = new ConcernInfo();
            replyTarget.nick = comment.nick;
            replyTarget.avatar = comment.userImg;
            replyTarget.memberNo = comment.userId;

            // The prefix holds "@" plus the nick, so the target is sent unless the user deletes
            // that part.
            commentEditText.setText("回复：@" + comment.nick + " ");
        }

        commentEditText.addTextChangedListener(new TextWatcher() {
            private boolean atTyped;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // True only when the newly inserted characters include "@". A pasted "a@b" counts,
                // and deletions (count 0) reset it to false.
                atTyped = count > 0 && TextUtils.indexOf(s.subSequence(start, start + count), '@') >= 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled for any non-empty text.
                sendButton.setEnabled(s.length() > 0);

                String text = s.toString(); 
                // Typing "@" opens the friend picker with code 666, unless the text already
                // contains "@" plus the current target's nick.
                if (atTyped) {
                    if (replyTarget != null) {
                        // For example, with target nick "Ann" and text "回复：@Ann @", the text
                        // already contains "@Ann", so the picker does not open.
                        if (!org.apache.commons.lang3.StringUtils.contains(text, ("@" + replyTarget.nick))) {
                            Navigator.startFragmentActivityForResult(
                                    FeedIndexFragment.this, MyFriendListAct.class, new Bundle(), 666);
                        }
                    } else {
                        Navigator.startFragmentActivityForResult(
                                FeedIndexFragment.this, MyFriendListAct.class, new Bundle(), 666);
                    }
                }

            }
        });

        // Posted to the view so that focus and the keyboard are requested after the dialog view is
        // attached.
        commentEditText.post(new Runnable() {
            @Override
            public void run() {
                BindingAdapters3.setEditTextSelection(commentEditText, "");
                commentEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentEditText, 0);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too quickly are rejected with a toast and nothing is sent.
                if (com.luck.picture.lib.tools.DoubleUtils.isFastDoubleClick()) {
                    ToastUtils.showShort(getActivity(), R.string.str_click_quick);
                    return;
                }

                final String text = commentEditText.getText().toString();
                // Empty text is ignored. The disabled button normally stops it already.
                if (!TextUtils.isEmpty(text)) {
                    sendComment(info, text);
                }
            }
        });

    }

    /**
     * Posts a reply to the topic, with the signed-in user's id, nick and avatar, as a "TOPIC"
     * item.
     */
    public void sendComment(FeedInfo info, final String comment) {
        showLoading();

        Map<String, Object> data = new ArrayMap<>();
        data.put("bizId", info.feedId);
        data.put("bizType", "TOPIC");
        data.put("content", comment);
        data.put("userId", UserSession.getUserId());
        data.put("nick", UserSession.getNickName());
        data.put("userImg", UserSession.getAvatar());

        if (replyTarget != null) {
            // The target goes into the request only while its "@nick" is still in the text, so
            // deleting the mention turns the post into a plain reply.
            if (org.apache.commons.lang3.StringUtils.contains(comment, ("@" + replyTarget.nick))) {
                data.put("targetId", replyTarget.memberNo);
                data.put("targetName", replyTarget.nick);
            }
        }

        io.reactivex.Observable<CommonResponse> action = ServiceHolder.getInstance().create(ContentApi.class).createReply(RequestBodies.toJsonBody(data))
                .compose(RxUtils.ioMainTransformer());
        addDisposable(action.subscribeWith(new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                adapter.notifyDataSetChanged();
                hideLoading();
                // On success the dialog is closed and onRefresh reloads the list, so the new reply
                // shows up.
                commentDialog.dismiss();

                onRefresh();
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                // On failure the dialog stays open, so the text can be sent again.
                ToastUtils.showShort(getActivity(), "评论失败，请重试~");
            }
        }));
    }

    public void autoPlayVisibleVideo(RecyclerView view) {
        boolean foundCurrent = false;
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // One less than the number of visible rows, so the loop runs inclusively. For first 3 and
        // last 6, i goes 0..3 and visits positions 3..6.
        int itemCount = lastVisibleItem - firstVisibleItem;
        for (int i = 0; i <= itemCount; ++i) {
            if (view == null || view.getChildAt(i) == null) {
                continue;
            }
            // The holder is looked up by adapter position (first + i). The child-at-i check only
            // skips indexes that have no attached child.
            RecyclerView.ViewHolder viewHolder = view.findViewHolderForAdapterPosition(firstVisibleItem + i);
            if (viewHolder instanceof FeedMultiTypeAdapter.VideoViewHolder) {
                FeedVideoControllerView visibleItem = ((FeedMultiTypeAdapter.VideoViewHolder) viewHolder).player;

                Rect bounds = new Rect();
                visibleItem.getLocalVisibleRect(bounds);
                int minVisibleHeight = visibleItem.getMinVisibleHeight();
                // Stops a playing video whose visible height is under half its minimum. For
                // example, with a minimum of 400, a visible 150 is under 200, so playback stops.
                if ((bounds.top >= 0 || bounds.bottom > 0) && bounds.bottom - bounds.top < minVisibleHeight / 2) {
                    if (visibleItem.isPlaying()) {
                        VideoManager.getInstance().stopPlayback(visibleItem);
                    }
                }

                if (!foundCurrent) {
                    // Records whether VideoManager's current player is one of the video rows on
                    // screen.
                    if (visibleItem == VideoManager.getInstance().getCurrentPlayer()) {
                        foundCurrent = true;
                    }
                }
            }
        }

        if (!foundCurrent) {
            // If the current player is not among the visible rows, VideoManager releases it.
            VideoManager.getInstance().release();
        }

        // Load the next page once the end of the list comes near
        if (lastVisibleItem + 5 >= adapter.getItemCount()) {
            onLoadMore(pageIndex + 1, 10);
        }
    }
}
