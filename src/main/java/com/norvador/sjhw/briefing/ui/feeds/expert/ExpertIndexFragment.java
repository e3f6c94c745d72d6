/*
 * Shows one expert article screen: a header with an optional video player and an HTML body, then a
 * paged list of its replies, with like, favourite, share and comment actions. requestData loads
 * the first reply page on an IO thread and, in the same mapping step, fetches the article into the
 * shared article field; the main-thread observer then closes the screen if the article is unusable
 * and otherwise calls renderArticle to bind the header, set the video path, load the HTML and fill
 * the list. loadPage appends later pages only when they directly follow pageIndex. Comments go
 * through a dialog whose text watcher opens a friend picker on '@'; the pick returns through
 * onActivityResult into mentionTarget, which submitComment attaches to the post. Video progress is
 * polled every 50 ms once rendering starts, and the polling is stopped in onDestroyView.
 */
package com.norvador.sjhw.briefing.ui.feeds.expert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.user.UserSession;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.beltetra.dialoglib.DialogFragmentBuilder;
import com.lornelio.malt.api.model.CommentMO;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.ConcernInfo;
import com.lornelio.malt.api.model.ExpertArticleInfo;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service.RemoteApi;
import com.lornelio.malt.api.service2.ContentApi;
import com.lornelio.malt.api.util.MediaUrlUtils;
import com.solnorio.android.common.DateUtils2;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.NetworkUtils;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.adapter.item.FeedInfoItem;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.briefing.ui.dialogs.ExpertArticleShareDialog;
import com.norvador.sjhw.briefing.ui.my.MyFriendListAct;
import com.norvador.sjhw.briefing.video.PlayerOptionsFactory;
import com.norvador.sjhw.briefing.video.TheLandscapeVideoAct;
import com.norvador.sjhw.binding2.ExpertArticleBinding3;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the header buttons and as the list's item listener, so
 * onClick and onItemClick receive every header and row tap; paging state such as pageIndex,
 * adapter, recyclerView and refreshLayout comes from the base class.
 */
public class ExpertIndexFragment extends BaseEnjoyListFragment<BaseItem> implements ItemClickListener<BaseItem>, View.OnClickListener {

    /**
     * Bound in onCreateView; each setArticleInfo call redraws the header from the article, so the
     * toggles change article first and then rebind.
     */
    private ExpertArticleBinding3 binding;

    /**
     * Article id read from the "uuid" argument and sent as the id for reply queries, favourites,
     * likes and new comments.
     */
    private String expertUuid;
    /**
     * Written on an IO thread inside requestData's mapping step and read on the main thread
     * afterwards; it is null until that step has run, and the click handlers return early or show
     * a toast while it is null.
     */
    private ExpertArticleInfo article;
    /**
     * Holds the video block (layoutVideo); renderArticle shows it only when the article has a
     * video URL.
     */
    private ViewGroup webContainer;
    private WebView webView;

    private PLVideoTextureView videoView;
    private ImageView playButton;
    private ImageView coverView;
    private ViewGroup controlLayout;
    private ImageView pauseButton;
    private TextView currentTimeView;
    private TextView durationView;
    private SeekBar progressBar;

    private AVOptions avOptions;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment; onDestroyView empties its queue.
     */
    private Handler handler = new Handler();
    /**
     * Self-rescheduling poll: each run refreshes the time label and seek bar, then queues itself
     * again 50 ms later, which gives about 20 updates per second.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // postDelayed sits inside the try, so if updateProgress throws the loop is not queued
            // again and stops until the next rendering-start event posts it.
            try {

                updateProgress(videoView);

                if (handler != null) {
                    handler.postDelayed(progressRunnable, 50);
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Configures the article body WebView; called once from onViewCreated after webView has been
     * looked up.
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 禁止访问本地文件
        webSettings.setAppCacheEnabled(true); //设置缓存可用
        webSettings.setAllowFileAccess(false);

        // Lets scripts in the article HTML run, and with DOM storage below, lets them use web
        // storage.
        webSettings.setJavaScriptEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        //允许网页定位
        webSettings.setGeolocationEnabled(true);
        //设置首页是否适应分辨率，自适应分辨率
        webSettings.setLoadWithOverviewMode(true);
        // Together with overview mode, a wide viewport scales the page to the view width instead
        // of a fixed desktop width.
        webSettings.setUseWideViewPort(true);

        // setMixedContentMode exists only from API 21; compatibility mode lets an https page load
        // some http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setBuiltInZoomControls(false);

        // 禁止放大缩小
        webSettings.setSupportZoom(false);

        // 设置默认字体大小
        webSettings.setTextZoom(100);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);

        //允许cookie
        CookieManager.getInstance().setAcceptCookie(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //允许html自行播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // An empty WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient() {
        });
        webView.setWebChromeClient(new WebChromeClient() {

        });
    }


    /**
     * Receives the friend picked in MyFriendListAct, which the comment text watcher launches with
     * request code 666.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == 666 && resultCode == Activity.RESULT_OK && data != null) {
            ConcernInfo focus = (ConcernInfo) data.getSerializableExtra("MODEL_KEY");
            if (focus != null) {
                // Stored so submitComment can attach targetId and targetName; only the nick is
                // appended because the '@' that opened the picker is already in the text, giving
                // for example "@Ann  ".
                mentionTarget = focus;
                commentInput.append(focus.nick  + "  ");
            }

            // Runs for every OK result, with or without a picked friend, and returns focus and the
            // keyboard to the dialog input.
            commentInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(commentInput, 0);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebound each time a comment dialog opens; mentionTarget is not reset between dialogs, so an
     * earlier target stays until a reply prefill or a new pick replaces it.
     */
    private EditText commentInput;
    private TextView sendButton;
    private ConcernInfo mentionTarget;
    /**
     * Kept so submitComment can dismiss the most recently opened dialog after a successful post.
     */
    DialogFragmentBuilder commentDialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The large play button and the small play/pause control share this branch.
            case R.id.btnPlay:
            case R.id.ivPlayPause:
                // Only links that begin with http, checked case-insensitively so HTTPS passes too,
                // count as video; anything else, including a null article, shows the no-link
                // toast.
                if (article != null && !StringUtils.isEmpty(article.videoUrl) && StringUtils.startsWith(article.videoUrl.toLowerCase(), "http")) {

                    if (MediaUrlUtils.isPlayable(article.videoUrl)) {
                        // The icon shows the next available action: after pausing it shows play,
                        // after starting it shows pause.
                        if (videoView.isPlaying()) {
                            pauseButton.setImageResource(R.drawable.ic_play_circle);
                            videoView.pause();

                        } else {
                            pauseButton.setImageResource(R.drawable.ic_pause_circle);
                            videoView.start();
                        }
                    } else {
                        // URLs that fail isPlayable get a dialog whose positive button opens the
                        // link in the browser instead.
                        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
                        builder.title(R.string.info)
                                .content(R.string.unsupport_protocol)
                                .negativeText(R.string.cancel)
                                .positiveText(R.string.process)
                                .onPositive((dialog, which) -> Navigator.openBrowser(getActivity(), article.videoUrl))
                                .show();
                    }

                } else {
                    ToastUtils.showShort(getContext(), R.string.no_video_link);
                }

                break;

            case R.id.ivFullScreen:

                if (article != null && !StringUtils.isEmpty(article.videoUrl) && StringUtils.startsWith(article.videoUrl.toLowerCase(), "http")) {
                    if (MediaUrlUtils.isPlayable(article.videoUrl)) {
                        // The landscape player gets a minimal FeedInfo with only the URL and
                        // cover, and progress_key 0, so it starts from the beginning rather than
                        // from the inline position.
                        FeedInfo feedInfo = new FeedInfo();
                        Bundle b = new Bundle();
                        feedInfo.videoUrl = article.videoUrl;
                        feedInfo.videoCover = article.videoCover;
                        b.putSerializable("feed_key", feedInfo);
                        b.putLong("progress_key", 0);
                        Navigator.startActivityWithExtras(getContext(), TheLandscapeVideoAct.class, b);
                    } else {
                        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
                        builder.title(R.string.info)
                                .content(R.string.unsupport_protocol)
                                .negativeText(R.string.cancel)
                                .positiveText(R.string.process)
                                .onPositive((dialog, which) -> Navigator.openBrowser(getActivity(), article.videoUrl))
                                .show();
                    }
                } else {
                    ToastUtils.showShort(getContext(), R.string.no_video_link);
                }


                break;

            case R.id.likeButton:
                // Passes the field, which toggleLike receives as a parameter with the same name.
                toggleLike(article);
                break;

            case R.id.commentButton:
                // A null comment means a top-level comment on the article, with no reply prefill.
                showCommentDialog(article, null);
                break;

            case R.id.addCollectionButton:
                toggleFavourite();
                break;

            case R.id.shareButton:
                ExpertArticleShareDialog shareDialog = new ExpertArticleShareDialog(getActivity(), true, article);
                shareDialog.showDialog(getContext());
                break;

            default:

                break;



        }
    }

    /**
     * Changes the favourite state on the server based on article.isFavourite: it deletes by
     * expertUuid when the flag is set, otherwise it creates an EXPERT entry carrying the title.
     * The local flag changes only in onSuccess, so a failed call leaves the button unchanged.
     */
    public void toggleFavourite() {
        if (article == null) {
            return;
        }
        // Matched by hideLoading in both the success and the failure callback of either branch.
        showLoading();
        if (article.isFavourite) {
            Observable<CommonResponse> ob = ServiceHolder.getInstance().create(ContentApi.class).deleteCollection(expertUuid).compose(RxUtils.ioMainTransformer());
            ResultObserver<CommonResponse> observer = new ResultObserver<CommonResponse>() {



                @Override
                public void onSuccess(CommonResponse result) {
                    article.isFavourite = false;
                    binding.setArticleInfo(article);
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable ex) {
                    hideLoading();
                    ToastUtils.showShort(getActivity(), "操作失败，请重试~");
                }
            };

            ob.subscribe(observer);
            // Registered with the base class so the subscription can be disposed together with the
            // fragment.
            addDisposable(observer);
        } else {
            Map<String, Object> params = new ArrayMap<>();
            params.put("bizId", expertUuid);
            params.put("type", "EXPERT");
            params.put("title", article.title);

            Observable<CommonResponse> ob = ServiceHolder.getInstance().create(ContentApi.class).createCollection(RequestBodies.toJsonBody(params)).compose(RxUtils.ioMainTransformer());
            ResultObserver<CommonResponse> observer = new ResultObserver<CommonResponse>() {



                @Override
                public void onSuccess(CommonResponse result) {
                    article.isFavourite = true;
                    binding.setArticleInfo(article);
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable ex) {
                    hideLoading();
                    ToastUtils.showShort(getActivity(), "操作失败，请重试~");
                }
            };

            ob.subscribe(observer);
            addDisposable(observer);
        }





    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Inflating through data binding provides the binding that renderArticle and the toggles
        // use to push article data into the header.
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_expert_index, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stopping playback and removing every pending message ends the 50 ms progress loop, so no
        // callback touches the views after they are gone.
        if (videoView != null) {
            videoView.stopPlayback();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


        // Must be read before any request, because requestData and loadPage put it in their
        // queries.
        expertUuid = this.getTypedArgument(String.class, "uuid");
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        webContainer = (ViewGroup) view.findViewById(R.id.layoutVideo);
        webView = (WebView) view.findViewById(R.id.webView);

        // Creates adapter and emptyViewInfo, which onEmptyViewSet below depends on, so this call
        // must stay first.
        initRecyclerView(view);

        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more stays off until requestData receives a non-empty first page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                ExpertIndexFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Asks for the page after the last one applied; loadPage drops the answer if
                // pageIndex has changed in the meantime.
                ExpertIndexFragment.this.onLoadMore(pageIndex + 1, 10);
            }
        });

        // setup Toolbar
        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_main);

        // 添加点击返回的事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        onEmptyViewSet();
        setUserVisibleHint(true);

        // setupVideo

        videoView = (PLVideoTextureView)view.findViewById(R.id.video_view);
        playButton = (ImageView)view.findViewById(R.id.btnPlay);
        coverView = (ImageView)view.findViewById(R.id.cover_image);
        controlLayout = (ViewGroup)view.findViewById(R.id.layoutControls);
        pauseButton = (ImageView)view.findViewById(R.id.ivPlayPause);
        currentTimeView = (TextView)view.findViewById(R.id.tvCurrentPosition);
        durationView = (TextView)view.findViewById(R.id.tvDuration);
        progressBar = (SeekBar) view.findViewById(R.id.progressBar);

        // Every header button routes to this fragment's onClick, which switches on the view id.
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        view.findViewById(R.id.ivFullScreen).setOnClickListener(this);
        view.findViewById(R.id.likeButton).setOnClickListener(this);
        view.findViewById(R.id.commentButton).setOnClickListener(this);
        view.findViewById(R.id.addCollectionButton).setOnClickListener(this);
        view.findViewById(R.id.shareButton).setOnClickListener(this);

        // The player must be configured before renderArticle sets a video path on it.
        setupVideoPlayer();
        setupWebView();
    }


    /**
     * Always reports auto loading as enabled to the base list fragment.
     */
    public boolean isAutoLoadEnabled() {
        return true;
    }


    @Override
    public void onEmptyViewSet() {
        // The empty state shows only its text, with the icon hidden.
        emptyViewInfo.icon.setVisibility(View.GONE);
        emptyViewInfo.titleText.setText(R.string.no_experts_comment);
    }

    /**
     * Loads page pageIndex of replies. In the same IO-thread map step it calls RemoteApi.submit
     * and fetches the article, so the header and the first page arrive together in one callback.
     */
    @Override
    public void requestData() {
        final Map<String, Object> param = new ArrayMap<>();
        param.put("bizId", expertUuid);
        param.put("type", "EXPERT");
        // These filters and the page size of 10 match loadPage, so the first and later pages come
        // from the same listing.
        param.put("hasCheck", "Y");

        param.put("current", pageIndex);
        param.put("pageSize", 10);

        Observable<CommonResult<List<FeedInfo>>> ob = ServiceHolder.getInstance().create(ContentApi.class)
                .searchReplies(RequestBodies.toJsonBody(param))
                .map(new Function<CommonResult<List<CommentMO>>, CommonResult<List<FeedInfo>>>() {

                    @Override
                    public CommonResult<List<FeedInfo>> apply(CommonResult<List<CommentMO>> result) throws Exception {

                        RemoteApi.submit(expertUuid);
                        // Assigned off the main thread; the observer below reads it in onSuccess
                        // once the mapped result has been delivered.
                        article = RemoteApi.getExpertArticle(expertUuid);

                        // When the reply call failed, res keeps its default fields and a null
                        // model; onSuccess below replaces the null model with an empty list.
                        CommonResult<List<FeedInfo>> res = new CommonResult<>("");

                        if (result != null && result.isSuccess()) {
                            res.msgCode = result.msgCode;
                            res.msgInfo = result.msgInfo;
                            res.model = new ArrayList<>();

                            if (result.model != null) {
                                for (CommentMO c : result.model) {
                                    // Each CommentMO becomes exactly one FeedInfo, and the server
                                    // order is kept.
                                    res.model.add(new FeedInfo(c));
                                }
                            }
                        }

                        return res;
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<FeedInfo>>> observer = new ResultObserver<CommonResult<List<FeedInfo>>>() {


            @Override
            public void onSuccess(CommonResult<List<FeedInfo>> result) {

                // A missing article, or one without a feedId, closes the screen with a toast
                // before any reply data is shown.
                if (article == null) {
                    ToastUtils.showShort(getContext(), "资源失效或已删除~");
                    getActivity().finish();
                    return;
                } else if (TextUtils.isEmpty(article.feedId)) {
                    ToastUtils.showShort(getContext(), "资源失效或已删除~");
                    getActivity().finish();
                    return;
                }

                if (result == null) {
                    result = new CommonResult<>("");
                }

                if (result.model == null) {
                    result.model = new ArrayList<>();
                }

                // Enables load-more only when the first page had at least one reply.
                if (result.model.size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                }
                // Rendering also happens for a failed reply request, so the article header still
                // appears with an empty list and a message toast follows.
                renderArticle(result.model);

                if (!result.isSuccess()) {
                    if (!TextUtils.isEmpty(result.msgInfo)) {
                        ToastUtils.showShort(getActivity(), result.msgInfo);
                    } else {
                        ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
                    }
                }

                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable ex) {
                // A transport error still calls renderArticle with no replies, which draws
                // whatever article the map step managed to assign.
                renderArticle(new ArrayList<>());

                stopLoading();
                hideLoading();
            }
        };

        ob.subscribe(observer);
        addDisposable(observer);

    }

    /**
     * Sets the aspect ratio, options and the error and info listeners on the video view; the
     * rendering-start info code 3 starts the progress loop and reveals the controls.
     */
    public void setupVideoPlayer() {
        videoView.setDisplayAspectRatio(0);

        avOptions = PlayerOptionsFactory.createOptions(getActivity());
        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(final int errorCode) {

                // With no connection the listener shows a toast and returns true; with a
                // connection, code -3 returns false and every other code returns true.
                if (NetworkUtils.isNetworkConnected()) {
                    if (errorCode == -4) {
                        return true;
                    }

                    if (errorCode == -3) {
                        return false;
                    }
                } else {
                    ToastUtils.showShort(getContext(), "当前网络环境不佳");
                }

                return true;
            }
        });

        videoView.setAVOptions(avOptions);

        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what){
                    case 3:
                        // video rendering started
                        handler.postDelayed(progressRunnable, 50);

                        // show controls
                        showVideoControls(videoView);

                        break;

                    case 10001:
                        // video rotation changed
                        videoView.setDisplayOrientation(360 - extra);
                        break;

                    default:
                        break;
                }
            }
        });

    }

    /**
     * Rebuilds the whole list from a first page: items are cleared without a notification, the
     * header is rebound, and one notifyDataSetChanged follows at the end.
     */
    protected void renderArticle(List<FeedInfo> feeds) {
        adapter.clearItems(false);

        if (article != null) {
            if (StringUtils.isNotEmpty(article.videoUrl)) {

                // The path is set only for playable URLs, while the cover is shown either way, so
                // links that cannot play still show their image.
                if (MediaUrlUtils.isPlayable(article.videoUrl)) {
                    String realUrl = article.videoUrl.replace("https://", "http://");
                    videoView.setVideoPath(realUrl);
                }
                BindingAdapters2.loadImageUrl(coverView, article.videoCover);
                coverView.setVisibility(View.VISIBLE);

                webContainer.setVisibility(View.VISIBLE);
            } else {
                webContainer.setVisibility(View.GONE);
            }


            // The body is loaded as inline HTML text in UTF-8 rather than from a URL.
            webView.loadDataWithBaseURL(null, article.getPlainContent(), "text/html", "UTF-8", null);
        } else {
            webContainer.setVisibility(View.GONE);
        }

        // Runs whether or not article is null.
        binding.setArticleInfo(article);

        if (feeds != null && feeds.size() > 0) {
            int index = 0;

            for (FeedInfo f : feeds) {
                // Only the first reply is built with the flag set to true; three replies give
                // true, false, false.
                adapter.addItem(new FeedInfoItem(f, index == 0), false);
                index++;
            }
            adapter.notifyDataSetChanged();
        }else {
            // With no replies, the empty header is refreshed instead of rows being added.
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }

        ensureAdapterObserver();
    }

    /**
     * Sets up the list, the load-more footer and the empty view; it must run before anything uses
     * adapter or emptyViewInfo.
     */
    public void initRecyclerView(View container) {
        recyclerView = (RecyclerView) container.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getActivity()));
        adapter = new LoadMoreAdapter<BaseItem>() {};

        // footer
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));

        // empty view
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));

        recyclerView.setAdapter(adapter);
        // Row taps come back to onItemClick.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, BaseItem item) {
        // Only reply rows open the dialog, set up as a reply to that row's comment; other item
        // types are ignored.
        if (item instanceof FeedInfoItem) {
            FeedInfoItem fi = (FeedInfoItem) item;
            showCommentDialog(article, fi.feedInfo.comment);

        }
    }

    public void onPrepare() {

    }

    /**
     * Fetches a later page with the same filters as requestData but does not fetch the article
     * again.
     */
    @Override
    public void loadPage(final int page) {
        final Map<String, Object> param = new ArrayMap<>();
        param.put("bizId", expertUuid);
        param.put("type", "EXPERT");
        param.put("hasCheck", "Y");

        param.put("current", page);
        param.put("pageSize", 10);

        Observable<CommonResult<List<FeedInfo>>> ob = ServiceHolder.getInstance().create(ContentApi.class)
                .searchReplies(RequestBodies.toJsonBody(param))
                .map(new Function<CommonResult<List<CommentMO>>, CommonResult<List<FeedInfo>>>() {

                    @Override
                    public CommonResult<List<FeedInfo>> apply(CommonResult<List<CommentMO>> result) throws Exception {
                        CommonResult<List<FeedInfo>> res = new CommonResult<>("");

                        if (result != null && result.isSuccess()) {
                            res.msgCode = result.msgCode;
                            res.msgInfo = result.msgInfo;
                            res.model = new ArrayList<>();

                            if (result.model != null) {
                                for (CommentMO c : result.model) {
                                    res.model.add(new FeedInfo(c));
                                }
                            }
                        }

                        return res;
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<FeedInfo>>> observer = new ResultObserver<CommonResult<List<FeedInfo>>>() {


            @Override
            public void onSuccess(CommonResult<List<FeedInfo>> result) {
                // Drops stale answers: a response for page 3 is applied only while pageIndex is
                // still 2, so a late reply after pageIndex has changed is ignored.
                if (pageIndex + 1 != page) {
                    return;
                }

                // pageIndex advances only on success with a model, so a failed page can be
                // requested again with the same number.
                if (result.isSuccess() && result.model != null) {
                    pageIndex = page;
                    appendFeeds(result.model);
                } else {
                    showResultMessage(result);
                }

                postLoadResult(recyclerView, result.model);
                stopLoading();
                hideLoading();

            }

            @Override
            public void onFailure(Throwable ex) {
                // A network error leaves pageIndex unchanged.
                ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");

                stopLoading();
                hideLoading();
            }
        };

        ob.subscribe(observer);
        addDisposable(observer);

    }

    /**
     * Called when rendering starts: replaces the cover and large play button with the control bar
     * and seeds the labels and seek bar from the player.
     */
    public void showVideoControls(PLVideoTextureView view) {
        playButton.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);
        controlLayout.setVisibility(View.VISIBLE);

        currentTimeView.setText(DateUtils2.format2(new Date(0), "mm:ss"));
        durationView.setText(DateUtils2.format2(new Date(videoView.getDuration()), "mm:ss"));

        // The seek bar works in milliseconds, the same unit updateProgress writes every 50 ms.
        progressBar.setProgress((int)videoView.getCurrentPosition());
        progressBar.setMax((int)videoView.getDuration());
    }

    /**
     * Appends a page after the existing headers and rows and reports only the inserted range; with
     * 1 header and 10 rows, 10 new rows notify positions 11 to 20.
     */
    protected void appendFeeds(List<FeedInfo> feeds) {
        if (feeds == null || feeds.size() == 0) {
            return;
        }

        int prePosition = adapter.getHeaderCount() + adapter.getDataCount();
        for (FeedInfo f : feeds) {
            adapter.addItem(new FeedInfoItem(f), false);
        }

        // If the ranged notification throws, a full refresh is used instead.
        try {
            adapter.notifyItemRangeInserted(prePosition, feeds.size());
        } catch (Exception ex) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes the player position in milliseconds to the label, formatted as mm:ss, and to the seek
     * bar.
     */
    public void updateProgress(PLVideoTextureView view) {
        currentTimeView.setText(DateUtils2.format2(new Date(videoView.getCurrentPosition()), "mm:ss"));
        progressBar.setProgress((int)videoView.getCurrentPosition());
    }

    /**
     * Sends PLUS or MINUS based on the current isLike, and changes the flag and count only after
     * the server reports success.
     */
    public void toggleLike(final ExpertArticleInfo article) {
        if (article == null) {
            return;
        }
        showLoading();
        final Map<String, Object> param = new ArrayMap<>();
        param.put("uuid", expertUuid);
        param.put("type", article.isLike ? "MINUS" : "PLUS");

        Observable<CommonResponse> ob = ServiceHolder.getInstance().create(ContentApi.class).likeExpert(RequestBodies.toJsonBody(param)).compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResponse> observer = new ResultObserver<CommonResponse>() {



            @Override
            public void onSuccess(CommonResponse result) {
                // Count rules after success: liking raises a negative count to 0 before adding
                // one, so -2 becomes 1; unliking subtracts only from a positive count, so 0 stays
                // 0.
                article.isLike = !article.isLike;
                if (article.isLike){
                    if(article.likeCount < 0){
                        article.likeCount = 0;
                    }

                    article.likeCount = article.likeCount + 1;
                } else {
                    if ( article.likeCount > 0 ) {
                        article.likeCount --;
                    }
                }

                binding.setArticleInfo(article);
                hideLoading();
            }

            @Override
            public void onFailure(Throwable ex) {
                hideLoading();
                ToastUtils.showShort(getActivity(), "操作失败，请重试~");
            }
        };

        ob.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Opens the input dialog; comment is null for a top-level comment and is the tapped reply
     * otherwise. The dialog's view is wired in bindCommentDialog when the builder calls bindView.
     */
    public void showCommentDialog(final ExpertArticleInfo article, final CommentMO comment) {
        final DialogFragmentBuilder dialog = DialogFragmentBuilder.create(getFragmentManager());
        dialog.setLayoutRes(R.layout.layout_input_comment);
        dialog.setViewListener(new DialogFragmentBuilder.OnDialogViewListener() {
            @Override
            public void bindView(View view) {
                bindCommentDialog(article, view, comment);
            }
        });
        dialog.setDimAmount(0.6f);
        // Taps outside the dialog do not close it.
        dialog.setCancelOutside(false);
        dialog.setTag("comment");
        dialog.show();

        commentDialog = dialog;
    }

    private void bindCommentDialog(final ExpertArticleInfo article, View view, final CommentMO comment) {
        commentInput = (EditText)view.findViewById(R.id.input);
        sendButton = (TextView)view.findViewById(R.id.send);
        commentInput.setHint(R.string.comment_pattern);

        // Replying to someone else's comment makes that user the mention target and prefills
        // "回复：@nick "; replying to your own comment leaves the input empty.
        if (comment != null && !TextUtils.equals(comment.userId, UserSession.getUserId())) {
            mentionTarget = new ConcernInfo();
            mentionTarget.nick = comment.nick;
            mentionTarget.avatar = comment.userImg;
            mentionTarget.memberNo = comment.userId;
            commentInput.setText("回复：" + "@" + comment.nick + " ");
        }

        // The watcher is added after the prefill, so the '@' in the prefilled text does not open
        // the friend picker.
        commentInput.addTextChangedListener(new TextWatcher() {
            private boolean mentionTyped;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // True only when the characters just inserted contain '@'; deletions have count 0
                // and clear it.
                mentionTyped = count > 0 && StringUtils.contains(s.subSequence(start, start + count), "@");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled exactly when the input has text.
                sendButton.setEnabled(s.length() > 0);

                String content = s.toString();

                if (mentionTyped) {
                    if (mentionTarget != null) {
                        // If the current target's "@nick" is already in the text, a newly typed
                        // '@' does not open the picker again.
                        if (StringUtils.contains(content, ("@" + mentionTarget.nick))) {
                            return;
                        }
                    }

                    // Request code 666 links this launch to onActivityResult above.
                    Navigator.startFragmentActivityForResult(ExpertIndexFragment.this, MyFriendListAct.class, new Bundle(), 666);
                }
            }
        });


        // Posted so it runs after the dialog view is attached; it then places the cursor, focuses
        // the field and raises the keyboard.
        commentInput.post(new Runnable() {
            @Override
            public void run() {
                BindingAdapters3.setEditTextSelection( commentInput, "");
                commentInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentInput, 0);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are rejected with a toast, so the same comment is not sent
                // twice.
                if (com.luck.picture.lib.tools.DoubleUtils.isFastDoubleClick()) {
                    ToastUtils.showShort(getActivity(), R.string.click_too_fast);
                    return;
                }

                String content = commentInput.getText().toString();

                // Empty text sends nothing.
                if (!TextUtils.isEmpty(content)) {
                    submitComment(article, content);
                }
            }
        });
    }

    /**
     * Posts a new reply as the logged-in user, with the nick and avatar taken from UserSession; on
     * success the dialog closes and onRefresh is called.
     */
    public void submitComment(final ExpertArticleInfo article, final String content) {
        showLoading();
        final Map<String, Object> param = new ArrayMap<>();

        param.put("bizId", expertUuid);
        param.put("bizType", "EXPERT");
        param.put("content", content);
        param.put("userId", UserSession.getUserId());
        param.put("nick", UserSession.getNickName());
        param.put("userImg", UserSession.getAvatar());

        // The mention is attached only while the text still contains "@" plus the target's nick,
        // so deleting the mention sends a plain comment.
        if (mentionTarget != null && StringUtils.contains(content, ("@" + mentionTarget.nick))) {
            param.put("targetId", mentionTarget.memberNo);
            param.put("targetName", mentionTarget.nick);
        }

        Observable<CommonResponse> ob = ServiceHolder.getInstance().create(ContentApi.class).createReply(RequestBodies.toJsonBody(param)).compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResponse> observer = new ResultObserver<CommonResponse>() {



            @Override
            public void onSuccess(CommonResponse result) {
                adapter.notifyDataSetChanged();
                hideLoading();
                // The dialog is dismissed only on success; on failure it stays open with its text
                // so the user can retry.
                commentDialog.dismiss();
                onRefresh();
            }

            @Override
            public void onFailure(Throwable ex) {
                hideLoading();
                ToastUtils.showShort(getActivity(), "评论失败，请重试~");
            }
        };

        ob.subscribe(observer);
        addDisposable(observer);
    }
}
