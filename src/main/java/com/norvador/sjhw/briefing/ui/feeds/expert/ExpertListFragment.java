/*
 * Paged list of expert articles with inline like, collect and comment actions. requestData fetches
 * the page at pageIndex and showArticles replaces the list with it. The refresh layout's load-more
 * callback asks for pageIndex + 1, and loadPage appends a page only when its number is exactly
 * that. Item clicks open a detail or topic screen, open a comment dialog, or send like and collect
 * requests that show a loading indicator until they end. The comment dialog shares its input, send
 * button and reply target fields with onActivityResult, which fills in a friend picked for an @
 * mention.
 */
package com.norvador.sjhw.briefing.ui.feeds.expert;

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

import app.user.UserSession;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.beltetra.dialoglib.DialogFragmentBuilder;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.ConcernInfo;
import com.lornelio.malt.api.model.ExpertArticleInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.ContentApi;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.ArticleItem;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.briefing.ui.my.MyFriendListAct;
import com.norvador.sjhw.briefing.ui.my.TopicAct;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every item this class adds is an ArticleItem, which is the type the click listener receives.
 */
public class ExpertListFragment extends BaseEnjoyListFragment<BaseItem> implements ItemClickListener<ArticleItem>, View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(com.norvador.sjhw.R.layout.fragment_article_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (RefreshLayout) view.findViewById(com.norvador.sjhw.R.id.pull_layout);
        initList(view);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load more starts off; showArticles turns it on once a first page comes back full.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ExpertListFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one accepted, with the same size 10 the
                // requests send; e.g. pageIndex 1 asks for page 2.
                ExpertListFragment.this.onLoadMore(pageIndex + 1, 10);
            }
        });
        // Must follow initList, which creates emptyViewInfo through setEmptyViewInfo.
        onEmptyViewSet();
        setUserVisibleHint(true);
    }

    @Override
    public void onEmptyViewSet() {
        emptyViewInfo.icon.setVisibility(View.GONE);
        emptyViewInfo.titleText.setText(R.string.no_more_write_expert);
    }

    public void initList(View view) {
        recyclerView = (RecyclerView) view.findViewById(com.norvador.sjhw.R.id.recycler_view);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(getActivity(), R.drawable.divider_space, false, true);
        itemDecoration.setItemFilter(new SpaceItemDecoration.OnItemTouchFilter() {
            @Override
            public boolean shouldDraw(View position, RecyclerView parent) {
                int p = -1;
                try {
                    // getAdapterPosition gives -1 while a layout change is pending; that case and
                    // any exception fall through to drawing the divider.
                    p = parent.getChildViewHolder(position).getAdapterPosition();
                    if (p >= 0) {
                        if (adapter.isDataItem(p) && p + 1 != adapter.getItemCount()) {
                            return true;
                        }
                        return false;
                    }
                } catch (Exception e) {
                }
                // 位置未知或查询出错时按需要装饰处理
                return true;
            }
        });
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getActivity()));
        adapter = new LoadMoreAdapter<BaseItem>() {
        };
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        // The empty view is built against recyclerView before onEmptyViewSet customizes it.
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, ArticleItem item) {
        // The action depends on which child view was clicked; any id not listed opens the expert
        // detail screen.
        int id = view.getId();

        switch (id) {
            case com.norvador.sjhw.R.id.comment:
                // Articles with replies open the detail screen; with zero replies the comment
                // dialog opens here instead.
                if (item.articleInfo.replyCount > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uuid", item.articleInfo.feedId);
                    Navigator.startFragmentActivityWithExtras(this, ExpertIndexAct.class, bundle);
                } else {
                    showCommentDialog(item);
                }
                break;
            case com.norvador.sjhw.R.id.favourite:
                toggleLike(item);
                break;
            case com.norvador.sjhw.R.id.collect:
                toggleCollect(item);
                break;
            case com.norvador.sjhw.R.id.avatar:
                Bundle bundle = new Bundle();
                // The author's userId goes to TopicAct under the user_info key.
                bundle.putString("user_info", item.articleInfo.userId);
                com.solnorio.android.library.webase.navigation.Navigator.startActivityWithExtras(getActivity(), TopicAct.class, bundle);
                break;
            default:
                Bundle bundle1 = new Bundle();
                bundle1.putString("uuid", item.articleInfo.feedId);
                com.solnorio.android.library.webase.navigation.Navigator.startFragmentActivityWithExtras(this, ExpertIndexAct.class, bundle1);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    DialogFragmentBuilder commentDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 600) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK for request 600 reloads the list through the refresh layout.
                refreshLayout.autoRefresh();
            }
        } else if (requestCode == 666) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ConcernInfo memberInfo = (ConcernInfo) data.getSerializableExtra("MODEL_KEY");
                if (memberInfo != null) {
                    // The picked friend becomes the reply target. sendComment sends it only while
                    // the text still contains '@' plus its nick.
                    replyTarget = memberInfo;
                    // The appended nick holds no '@', so the watcher does not reopen the picker;
                    // e.g. typing '@' then picking Ann gives '@Ann  '.
                    commentInput.append(memberInfo.nick + "  ");
                }
                // Focus and keyboard return even when RESULT_OK carries no friend.
                commentInput.requestFocus();
                InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.showSoftInput(commentInput, 0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebinds the shared input and send button fields to the dialog just shown, so
     * onActivityResult and sendComment act on its views.
     */
    private void showCommentInput(ArticleItem articleItem, View view) {
        commentInput = (EditText) view.findViewById(com.norvador.sjhw.R.id.comment_input);
        sendButton = (TextView) view.findViewById(com.norvador.sjhw.R.id.send);
        commentInput.setHint(R.string.hint_comment_edit);
        commentInput.addTextChangedListener(new TextWatcher() {
            private boolean mentionTyped;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Set when this edit inserted an '@'. Typing '@' sets it, and deletions (count 0)
                // or text without '@' clear it.
                mentionTyped = count > 0 && StringUtils.contains(s.subSequence(start, start + count), "@");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only for non-empty text.
                sendButton.setEnabled(s.length() > 0);
                String content = s.toString();
                if (mentionTyped) {
                    if (replyTarget != null) {
                        // With a target already chosen, a new '@' reopens the picker only if '@'
                        // plus its nick is gone; e.g. target Ann and text '@Ann  hi @' does not
                        // reopen it.
                        if (!StringUtils.contains(content, "@" + replyTarget.nick)) {
                            Navigator.startFragmentActivityForResult(ExpertListFragment.this, MyFriendListAct.class, new Bundle(), 666);
                        }
                    } else {
                        Navigator.startFragmentActivityForResult(ExpertListFragment.this, MyFriendListAct.class, new Bundle(), 666);
                    }
                }
            }
        });
        // Posted so focus and the keyboard request run after the input is attached inside the
        // dialog.
        commentInput.post(new Runnable() {
            @Override
            public void run() {
                commentInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentInput, 0);
            }
        });


        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are rejected with a toast, so one tap sends at most one
                // request.
                if (com.luck.picture.lib.tools.DoubleUtils.isFastDoubleClick()) {
                    ToastUtils.showShort(getActivity(), R.string.operation_too_fast);
                    return;
                }
                String content = commentInput.getText().toString();
                // Only empty text is skipped; TextUtils.isEmpty does not trim, so whitespace is
                // sent.
                if (!TextUtils.isEmpty(content)) {
                    sendComment(articleItem, content);
                }
            }
        });

    }

    /**
     * Friend chosen for an @ mention. It stays set after a send, and sendComment uses it only
     * while the text still names it.
     */
    private ConcernInfo replyTarget;
    private TextView sendButton;
    private EditText commentInput;

    public void showCommentDialog(ArticleItem articleItem) {
        DialogFragmentBuilder dialog = DialogFragmentBuilder.create(getFragmentManager());
        dialog.setLayoutRes(R.layout.layout_comment_input);
        dialog.setViewListener(new DialogFragmentBuilder.OnDialogViewListener() {

            @Override
            public void bindView(View view) {
                showCommentInput(articleItem, view);
            }
        });
        dialog.setDimAmount(0.6f);
        // Not cancelable; a successful send dismisses it through commentDialog.
        dialog.setCancelable(false);
        dialog.setTag("comment");
        dialog.show();

        // Kept so the success handler in sendComment can dismiss it.
        commentDialog = dialog;
    }

    public void sendComment(ArticleItem articleItem, String content) {
        showLoading();
        Map<String, Object> params = new ArrayMap<>();
        // The comment targets the article's feedId with biz type EXPERT, and the author fields
        // come from the current session.
        params.put("bizId", articleItem.articleInfo.feedId);
        params.put("bizType", "EXPERT");
        params.put("content", content);
        params.put("userId", UserSession.getUserId());
        params.put("nick", UserSession.getNickName());
        params.put("userImg", UserSession.getAvatar());
        if (replyTarget != null) {
            // Target fields are added only when the text names the target; e.g. nick Ann with
            // '@Ann  great' adds targetId and targetName, while 'great' alone is a plain comment.
            if (StringUtils.contains(content, "@" + replyTarget.nick)) {
                params.put("targetId", replyTarget.memberNo);
                params.put("targetName", replyTarget.nick);
            }
        }
        Observable observable = ServiceHolder.getInstance().create(ContentApi.class).createReply(RequestBodies.toJsonBody(params)).compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResponse> resultObserver = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                // Bumping the local reply count makes the next comment tap on this article open
                // the detail screen instead of the dialog.
                articleItem.articleInfo.replyCount++;
                adapter.notifyDataSetChanged();
                hideLoading();
                commentDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                ToastUtils.showShort(getActivity(), "评论失败，请重试~");
            }
        };
        observable.subscribe(resultObserver);
        addDisposable(resultObserver);
    }

    public void toggleCollect(ArticleItem articleItem) {
        // 已收藏则取消收藏，否则收藏
        showLoading();
        // Collected articles call deleteCollection with the feedId, and others call
        // createCollection with the title and type EXPERT.
        if (articleItem.collected.get()) {
            Map<String, Object> params = new ArrayMap<>();
            params.put("uuid", articleItem.articleInfo.feedId);
            Observable observable = ServiceHolder.getInstance().create(ContentApi.class).deleteCollection(articleItem.articleInfo.feedId).compose(RxUtils.ioMainTransformer());
            ResultObserver<CommonResponse> resultObserver = new ResultObserver<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    // The flag flips only when the server reports success; a non-success response
                    // just hides the loading indicator.
                    if (result.isSuccess()) {
                        articleItem.collected.set(false);
                    }
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    hideLoading();
                    ToastUtils.showShort(getActivity(), "操作失败，请重试~");
                }
            };
            observable.subscribe(resultObserver);
            addDisposable(resultObserver);
        } else {
            Map<String, Object> params = new ArrayMap<>();
            params.put("bizId", articleItem.articleInfo.feedId);
            params.put("type", "EXPERT");
            params.put("title", articleItem.articleInfo.title);
            Observable observable = ServiceHolder.getInstance().create(ContentApi.class).createCollection(RequestBodies.toJsonBody(params)).compose(RxUtils.ioMainTransformer());
            ResultObserver<CommonResponse> resultObserver = new ResultObserver<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse result) {
                    if (result.isSuccess()) {
                        articleItem.collected.set(true);
                    }
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    hideLoading();
                    ToastUtils.showShort(getActivity(), "操作失败，请重试~");
                }
            };
            observable.subscribe(resultObserver);
            addDisposable(resultObserver);
        }
    }

    public void toggleLike(ArticleItem articleItem) {
        // 点赞
        showLoading();
        Map<String, Object> params = new ArrayMap<>();
        params.put("uuid", articleItem.articleInfo.feedId);
        // MINUS when already liked, PLUS otherwise.
        params.put("type", articleItem.liked.get() ? "MINUS" : "PLUS");
        Observable observable = ServiceHolder.getInstance().create(ContentApi.class).likeExpert(RequestBodies.toJsonBody(params)).compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResponse> resultObserver = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                // Flips liked, then keeps likeCount from going negative: a negative count resets
                // to 0 before a like adds one, and an unlike stops at 0. E.g. -2 then like gives
                // 1; 0 then unlike stays 0.
                articleItem.liked.set(!articleItem.liked.get());
                if (articleItem.liked.get()) {
                    if (articleItem.articleInfo.likeCount < 0) {
                        articleItem.articleInfo.likeCount = 0;
                    }
                    articleItem.articleInfo.likeCount++;
                } else {
                    if (articleItem.articleInfo.likeCount > 0) {
                        articleItem.articleInfo.likeCount--;
                    }
                }
                // The item shares articleInfo with the list, so a redraw shows the new count.
                adapter.notifyDataSetChanged();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideLoading();
                ToastUtils.showShort(getActivity(), "操作失败，请重试~");
            }
        };
        observable.subscribe(resultObserver);
        addDisposable(resultObserver);
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean shouldEnableRefresh() {
        return false;
    }

    @Override
    public void requestData() {
        // First page load: the page at pageIndex, 10 items, online experts only ('hasOnline' Y),
        // shown through showArticles.
        Map<String, Object> params = new ArrayMap<>();
        params.put("hasOnline", "Y");
        params.put("current", pageIndex);
        params.put("pageSize", 10);
        Observable listObservable = ServiceHolder.getInstance().create(ContentApi.class).searchExperts(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<ExpertArticleInfo>>> resultObserver = new ResultObserver<CommonResult<List<ExpertArticleInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<ExpertArticleInfo>> result) {
                // A null result or model becomes an empty list, so the empty state is shown before
                // any error toast.
                if (result == null) {
                    result = new CommonResult<>("");
                }
                if (result.model == null) {
                    result.model = new ArrayList<>();
                }
                showArticles(result.model);
                if (!result.isSuccess()) {
                    if (!TextUtils.isEmpty(result.msgInfo)) {
                        ToastUtils.showShort(getActivity(), result.msgInfo);
                    } else {
                        ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
                    }
                }
                // Both loading indicators stop whether or not the result succeeded.
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                showArticles(new ArrayList<ExpertArticleInfo>());
                stopLoading();
                hideLoading();
            }
        };
        listObservable.subscribe(resultObserver);
        addDisposable(resultObserver);

    }

    protected void showArticles(List<ExpertArticleInfo> models) {
        // Adapter-level load more stays off, because paging runs through the refresh layout.
        adapter.setLoadMoreEnabled(false);
        // With no models, existing items stay and only the empty header and a redraw are updated.
        if (models == null || models.size() <= 0) {
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        } else {
            // clearItems and addItem with false postpone notifications to the single
            // notifyDataSetChanged below.
            adapter.clearItems(false);
            for (ExpertArticleInfo articleModel : models) {
                ArticleItem item = new ArticleItem(articleModel);
                adapter.addItem(item, false);
            }
            // Load more is enabled only for a full page; e.g. if pageSize is 10, ten models enable
            // it and seven disable it.
            refreshLayout.setEnableLoadMore(models.size() >= pageSize);
            adapter.notifyDataSetChanged();
        }
        ensureAdapterObserver();
    }

    @Override
    public void loadPage(final int page) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("hasOnline", "Y");
        params.put("current", page);
        params.put("pageSize", 10);
        Observable listObservable = ServiceHolder.getInstance().create(ContentApi.class).searchExperts(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<List<ExpertArticleInfo>>> resultObserver = new ResultObserver<CommonResult<List<ExpertArticleInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<ExpertArticleInfo>> commonResult) {
                // Only the page right after pageIndex is accepted, so a late or repeated response
                // is dropped; e.g. with pageIndex 2, page 3 is taken and page 2 is not.
                if (pageIndex + 1 != page) {
                    return;
                }
                // On failure or a null model pageIndex stays the same, so the next load more asks
                // for this page again.
                if (!commonResult.isSuccess() || commonResult.model == null) {
                    showResultMessage(commonResult);
                } else {
                    pageIndex = page;
                    appendArticles(commonResult.model);
                }

                // postLoadResult receives the model as returned, which may be null.
                postLoadResult(recyclerView, commonResult.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A network error goes through showArticles with an empty list, which keeps
                // current items and updates the empty header.
                showArticles(new ArrayList<ExpertArticleInfo>());
                stopLoading();
                hideLoading();
            }

        };
        listObservable.subscribe(resultObserver);
        addDisposable(resultObserver);
    }

    protected void appendArticles(List<ExpertArticleInfo> articleModels) {
        if (articleModels == null || articleModels.size() == 0) {
            return;
        }
        // New rows start after the headers and existing data; e.g. 1 header and 10 items give
        // start 11.
        int start = adapter.getHeaderCount() + adapter.getDataCount();
        for (ExpertArticleInfo articleModel : articleModels) {
            ArticleItem item = new ArticleItem(articleModel);
            adapter.addItem(item, false);
        }
        try {
            // If the range notification throws, a full redraw is done instead.
            adapter.notifyItemRangeInserted(start, articleModels.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }
}
