/*
 * Shows one heritage entry, chosen by the "uuid" argument, with a header video, an HTML
 * description in a web view, three tabbed child pages and a footer of favourite, like, share and
 * comment actions. onViewCreated wires the views, builds the tab list before the indicator that
 * counts it, and calls loadHeritage, which stores the fetched entry in heritageInfo and pushes it
 * through refreshUi into the video views, web view and data binding. The favourite, like and
 * comment calls edit that same heritageInfo object on success and rebind it instead of refetching.
 * Commenting runs showCommentDialog, then a text watcher that opens the friend picker under
 * request code 666, then onActivityResult, which remembers mentionedUser, then postComment. Video
 * progress is polled by a self-reposting handler task that onDestroyView cancels.
 */
package com.norvador.sjhw.briefing.ui.feeds.heritage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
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
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.beltetra.dialoglib.DialogFragmentBuilder;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.ConcernInfo;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.HeritageInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.ContentApi;
import com.lornelio.malt.api.util.MediaUrlUtils;
import com.solnorio.android.common.DateUtils2;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.NetworkUtils;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.support.library.BaseWeFragment;
import com.solnorio.android.support.library.FragmentListPagerAdapter;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding2.HeritageDetailBindingBase;
import com.norvador.sjhw.briefing.model.PageTabInfo;
import com.norvador.sjhw.briefing.ui.dialogs.HeritageShareDialog;
import com.norvador.sjhw.briefing.ui.dialogs.ImagePreviewDialog;
import com.norvador.sjhw.briefing.ui.dialogs.MaxHeightWebView;
import com.norvador.sjhw.briefing.ui.my.MyFriendListAct;
import com.norvador.sjhw.briefing.video.PlayerOptionsFactory;
import com.norvador.sjhw.briefing.video.TheLandscapeVideoAct;
import com.norvador.sjhw.briefing.widget.MaltPagerTitleView;

import app.user.UserSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Every click listener set in onViewCreated points here, so onClick tells buttons apart only by
 * view id; item clicks from the child lists are accepted but ignored.
 */
public class HeritageIndexFragment extends BaseWeFragment implements ItemClickListener<BaseItem>, View.OnClickListener {
    private TextView sendButton;

    /**
     * Entry id read from the "uuid" argument; used by the detail request, by favourite and comment
     * requests, and passed on to each child tab.
     */
    private String bizId;

    /**
     * Null until loadHeritage succeeds with a model that has a culturalId; the toggle methods
     * return early while it is null.
     */
    private HeritageInfo heritageInfo;
    private HeritageDetailBindingBase binding;

    private ViewGroup videoContainer;

    public RefreshLayout refreshLayout;

    private PLVideoTextureView videoView;
    private ImageView coverView;
    private ImageView playButton;
    private ImageView playPauseIcon;
    private TextView currentTimeView;
    private TextView durationView;
    private SeekBar progressBar;
    private ViewGroup controlsLayout;
    private AVOptions avOptions;

    private MagicIndicator magicIndicator;

    private ViewPager viewPager;
    private HeritagePagerAdapter pagerAdapter;
    private MaxHeightWebView webView;

    private CommonNavigator commonNavigator;

    private ConcernInfo mentionedUser;

    /**
     * Kept so postComment can dismiss the dialog once a reply is accepted.
     */
    DialogFragmentBuilder commentDialog;

    /**
     * Belongs to the currently shown comment dialog; replaced each time initCommentInput binds a
     * new dialog view.
     */
    private EditText commentInput;

    /**
     * One instance shared by the web view and the data binding, so both read the same flag.
     */
    private ObservableBoolean hasMore = new ObservableBoolean(true);

    private Handler handler = new Handler();
    /**
     * Reposts itself every 50 ms once playback reports info code 3; if updateProgress throws, the
     * repost is skipped and polling stops until the next post.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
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
     * Tab order here fixes pager positions: index 0 "HISTORY", 1 "PRODUCT", 2 "COMMENT", which
     * getItem maps to HeritageIndexFrg1, Frg2 and Frg3.
     */
    private void initData() {
        List<PageTabInfo> list = new ArrayList<>();

        list.add(new PageTabInfo("传承单位", "HISTORY", 1));
        list.add(new PageTabInfo("特色产品", "PRODUCT", 2));
        list.add(new PageTabInfo("评论", "COMMENT", 3));

        // Clearing first keeps a repeated call from doubling the three tabs.
        if (pagerAdapter.getCount() > 0)
            pagerAdapter.clearItems();
        pagerAdapter.addItems(list);
    }

    /**
     * Handles only the friend-picker result under request code 666; every result still reaches the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 666) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The picker returns the chosen friend as a serialized ConcernInfo under
                // "MODEL_KEY".
                ConcernInfo mentionedUser = (ConcernInfo) data.getSerializableExtra("MODEL_KEY");
                if (mentionedUser != null) {
                    this.mentionedUser = mentionedUser;
                    // The appended nick carries no '@' unless the nick has one, so the text
                    // watcher normally does not reopen the picker; the two spaces separate it from
                    // what the user types next.
                    commentInput.append(mentionedUser.nick + "  ");
                }

                // Focus and the soft keyboard are restored even when no friend came back, so the
                // user can keep typing.
                commentInput.requestFocus();
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentInput, 0);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Routes clicks from the toolbar, the play controls and the footer by view id; unknown ids
        // fall through to default.
        switch (view.getId()) {
            case R.id.comment_button: {
                showCommentDialog();
                break;
            }
            case R.id.like_button2: {
                toggleFavourite();
                break;
            }
            case R.id.slot_4: {
                toggleLike();
                break;
            }
            case R.id.share_button: {
                // The share dialog gets the current heritageInfo, which may still be null before
                // the first load.
                HeritageShareDialog shareDialog = new HeritageShareDialog(getActivity(), true,heritageInfo);
                shareDialog.show(getContext());
                break;
            }
            // The centre play view and the small play/pause icon share this branch; both toggle
            // playback in place.
            case R.id.play_view:
            case R.id.fullscreen_view: {
                // 如果值为空 或者 链接不合法
                if (heritageInfo == null || org.apache.commons.lang3.StringUtils.isEmpty(heritageInfo.videoUrl) || !org.apache.commons.lang3.StringUtils.startsWith(heritageInfo.videoUrl.toLowerCase(), "http")) {
                    ToastUtils.showShort(getContext(), R.string.toast_failed_to_load);
                    break;
                }
                // Playable URLs toggle the inline player and swap the icon; other http URLs are
                // offered to the system browser after confirmation.
                if (MediaUrlUtils.isPlayable(this.heritageInfo.videoUrl)) {
                    if (videoView.isPlaying()) {
                        playPauseIcon.setImageResource(R.mipmap.ic_feeds_video_play);
                        videoView.pause();
                    } else {
                        playPauseIcon.setImageResource(R.mipmap.ic_feeds_video_pause);
                        videoView.start();
                    }
                } else {
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
                    dialogBuilder.title(R.string.app_name);
                    dialogBuilder.content(R.string.browser_directly_to_watch_the_video);
                    dialogBuilder.negativeText(R.string.cancel);
                    dialogBuilder.positiveText(R.string.confirm);
                    // The lambda reads heritageInfo when the user confirms, not when the dialog
                    // was built.
                    dialogBuilder.onPositive((dialog, which) -> Navigator.openBrowser(getActivity(), heritageInfo.videoUrl));
                    dialogBuilder.show();
                }

                break;
            }
            // Same URL check as the inline play branch, but a playable video opens in the
            // landscape player activity instead.
            case R.id.fullscreen_button: {
                // 如果值为空 或者 链接不合法
                if (heritageInfo == null || org.apache.commons.lang3.StringUtils.isEmpty(heritageInfo.videoUrl) || !org.apache.commons.lang3.StringUtils.startsWith(heritageInfo.videoUrl.toLowerCase(), "http")) {
                    ToastUtils.showShort(getContext(), R.string.toast_failed_to_load);
                    break;
                }
                if (MediaUrlUtils.isPlayable(this.heritageInfo.videoUrl)) {
                    FeedInfo feed = new FeedInfo();
                    Bundle bundle = new Bundle();
                    feed.videoUrl = this.heritageInfo.videoUrl;
                    feed.videoCover = this.heritageInfo.videoCover;
                    bundle.putSerializable("feed_key", feed);
                    // Progress 0 makes the landscape player start from the beginning rather than
                    // from the inline position.
                    bundle.putLong("progress_key", 0);
                    Navigator.startActivityWithExtras(getContext(), TheLandscapeVideoAct.class, bundle);
                } else {
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
                    dialogBuilder.title(R.string.app_name);
                    dialogBuilder.content(R.string.browser_directly_to_watch_the_video);
                    dialogBuilder.negativeText(R.string.cancel);
                    dialogBuilder.positiveText(R.string.confirm);
                    dialogBuilder.onPositive((dialog, which) -> Navigator.openBrowser(getActivity(), heritageInfo.videoUrl));
                    dialogBuilder.show();
                }
                break;
            }
            case R.id.all_comment_view: {
                // Shows the entry's plain content, the same HTML the web view loads, in a preview
                // dialog; this branch has no null check on heritageInfo.
                ImagePreviewDialog previewDialog = new ImagePreviewDialog(getActivity(), true, this.heritageInfo.getPlainContent());
                previewDialog.show(getContext());
                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onItemClick(View view, BaseItem item) {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Lets this fragment contribute to the options menu of its host.
        setHasOptionsMenu(true);
        binding = DataBindingUtil.inflate(inflater, R.layout.frg_heritage_index, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping playback and dropping every queued handler message, including progressRunnable,
        // keeps the poller from touching views after they are destroyed.
        if (videoView != null)
            videoView.stopPlayback();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before anything else because loadHeritage and the pager's getItem both use bizId.
        bizId = getTypedArgument(String.class, "uuid");

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_view);
        videoContainer = view.findViewById(R.id.collapse_view);
        webView = view.findViewById(R.id.cover_view);
        // Must run before binding.setHasMore below only in the sense that both now observe the
        // same hasMore instance.
        webView.setHasMore(hasMore);

        view.findViewById(R.id.tool_bar).setOnClickListener(this);

        // Load-more is switched off, so only pull-to-refresh is active; the auto-load settings
        // matter only if load-more is later enabled.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh refetches the entry and asks the visible tab to reload its own data;
                // the other tabs are reloaded by loadHeritage after its success.
                loadHeritage();
               BaseWeFragment currentFragment = getCurrentFragment();
               if (currentFragment != null)
                   currentFragment.loadData();
            }
        });
        Toolbar toolbar = view.findViewById(R.id.tool_bar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        videoView = view.findViewById(R.id.video_view);
        playButton = view.findViewById(R.id.play_view);
        coverView = view.findViewById(R.id.backward_view);
        controlsLayout = view.findViewById(R.id.forward_view);
        playPauseIcon = view.findViewById(R.id.fullscreen_view);
        currentTimeView = view.findViewById(R.id.current_view);
        durationView = view.findViewById(R.id.length_view);
        progressBar = view.findViewById(R.id.progress_view);

        playButton.setOnClickListener(this);
        playPauseIcon.setOnClickListener(this);
        view.findViewById(R.id.fullscreen_button).setOnClickListener(this);

        // The player's listeners need the video and control views found above, so this call must
        // follow those lookups.
        initPlayer();

        magicIndicator = view.findViewById(R.id.cultural_info_view);

        viewPager = view.findViewById(R.id.view_pager);
        // Child fragment manager scopes the tab fragments to this fragment's lifecycle.
        pagerAdapter = new HeritagePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        //pager页面
        initData();
        // initTabs asks pagerAdapter for its count and titles, so initData must fill the adapter
        // first.
        initTabs();
        // Fired after the pager exists, so its success handler can find the already-created tab
        // fragments.
        loadHeritage();

        //footer按钮
        binding.favouriteButton.setOnClickListener(this);
        binding.commentButton.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
        binding.likeButton.setOnClickListener(this);
        binding.previewButton.setOnClickListener(this);
        binding.setHasMore(hasMore);

        // Runs after loadHeritage is started; the load result arrives asynchronously on the main
        // thread, so the settings are in place before refreshUi loads content.
        initWebView();
    }

    /**
     * Builds the title strip from pagerAdapter: one bold title per tab with 20 dp side padding,
     * and a rounded 3 dp line indicator under the selected one.
     */
    private void initTabs() {
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Count follows the adapter, so the strip shows exactly the tabs initData added.
                return pagerAdapter.getCount();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                // Titles come from the PageTabInfo stored at the same index as the pager page.
                String title = ((PageTabInfo) pagerAdapter.getItemData(index)).getTitle();
                MaltPagerTitleView titleView = new MaltPagerTitleView(context);
                titleView.setNormalColor(0xff565656);
                titleView.setSelectedColor(0xff050505);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                titleView.setNormalTextType(Typeface.BOLD);
                titleView.setSelectedTextType(Typeface.BOLD);
                titleView.setPadding(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 20.0),
                        0, net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 20.0),
                        net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 4.0));
                titleView.setText(title);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title moves the pager; ViewPagerHelper.bind below moves the
                        // indicator when the user swipes.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 3.0));
                indicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 2.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(0xffd7bf80);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding after setNavigator lets page scroll events drive the title colours and indicator
        // position.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    private void initWebView() {
        WebSettings ws = webView.getSettings();
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setAppCacheEnabled(true);
        ws.setAllowFileAccess(true);
        // JavaScript is needed for the ResizeImages script injected after each page load.
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setLoadWithOverviewMode(true);
        ws.setUseWideViewPort(true);

        //这个只是简单写了Http与Https混合模式 也可以自己根据需求进行扩展
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上开启混合模式进行加载
            ws.setMixedContentMode(WebSettings.LOAD_NORMAL);
        }


        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        // Fixed text zoom of 100 keeps the description at the size the HTML sets, regardless of
        // the system font scale.
        ws.setTextZoom(100);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        CookieManager.getInstance().setAcceptCookie(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);//支持网页上的js打开窗口
        ws.setMediaPlaybackRequiresUserGesture(false);//支持自动播放
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                // After each load a script caps every image at the body width, for example an 800
                // px wide image in a 360 px body is set to width 360 while narrower images are
                // untouched.
                super.onPageFinished(webView, s);
                //页面加载完成后，将超出屏幕宽度的图片缩放到屏幕宽度
                webView.loadUrl("javascript:function ResizeImages() {" +
                        "var myimg,oldwidth;" +
                        "var maxwidth = document.body.clientWidth;" +
                        "for(i=0;i <document.images.length;i++){" +
                        "myimg = document.images[i];" +
                        "if(myimg.width > maxwidth){" +
                        "oldwidth = myimg.width;" +
                        "myimg.width = maxwidth;" +
                        "}" +
                        "}" +
                        "}");
                // The function defined by the previous load call is invoked separately, so it runs
                // against the finished document.
                webView.loadUrl("javascript:ResizeImages();");
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
        });
    }

    /**
     * Returns the culturalId of the loaded entry, with an empty string as the fallback before any
     * load succeeds.
     */
    public String getCulturalId() {
        if (heritageInfo != null) {
            return heritageInfo.culturalId;
        }
        return "";
    }

    /**
     * For FragmentPager-style adapters instantiateItem returns the fragment already attached for
     * that position, so this yields the visible tab rather than a fresh one; null only when no
     * tabs exist.
     */
    public BaseWeFragment getCurrentFragment() {
        if(pagerAdapter.getCount() > 0)
            return (BaseWeFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        return null;
    }

    /**
     * Sets up the player once: options from PlayerOptionsFactory, an error listener and an info
     * listener that starts progress polling.
     */
    public void initPlayer() {
        videoView.setDisplayAspectRatio(1);
        avOptions = PlayerOptionsFactory.createOptions(getActivity());
        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int i) {
                // While online, code -3 returns false and every other code returns true; offline,
                // a toast is shown and true is returned.
                if (NetworkUtils.isNetworkConnected()){
                    switch (i) {
                        case -4:
                            return true;
                        case -3:
                            return false;
                        default:
                            return true;
                    }
                }else{
                    ToastUtils.showShort(getContext(),"当前网络环境不佳");
                }
                return true;
            }
        });
        videoView.setAVOptions(avOptions);
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // The listed codes are ignored; code 3 starts the 50 ms progress poll and reveals
                // the controls, and 10001 rotates the picture.
                switch (what) {
                    case 200:
                    case 340:
                    case 701:
                    case 702:
                    case 802:
                    case 20001:
                    case 20002:
                        break;
                    case 3:
                        // Posted each time code 3 arrives; onDestroyView removes it.
                        handler.postDelayed(progressRunnable, 50);
                        showVideoControls(videoView);
                        break;
                    case 10001:
                        // Rotation is applied as 360 minus the reported value, so a reported 90
                        // becomes 270.
                        videoView.setDisplayOrientation(360 - extra);
                        break;
                }
            }
        });
    }

    /**
     * Sends a delete or a create request depending on the current favourite flag, then flips the
     * flag only when the server reports success.
     */
    public void toggleFavourite() {
        if (heritageInfo == null) {
            return;
        }
        showLoading();
        // Already a favourite: removal is keyed only by bizId.
        if (heritageInfo.isFavourite) {
            io.reactivex.Observable<CommonResponse> observable = ServiceHolder.getInstance().create(ContentApi.class)
                    .deleteCollection(bizId)
                    .compose(RxUtils.ioMainTransformer());

            ResultObserver<CommonResponse> favouriteObserver = new ResultObserver<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse model) {
                    if (model.isSuccess()) {
                        heritageInfo.isFavourite = false;
                    }
                    // Rebinds even when the server declined, so the footer shows the unchanged
                    // flag.
                    binding.setHeritageInfo(heritageInfo);
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable e) {
                    hideLoading();
                    ToastUtils.showShort(getActivity(), "操作失败，请重试~");
                }
            };
            observable.subscribe(favouriteObserver);
            addDisposable(favouriteObserver);
        } else {
            // Creating a favourite sends bizId, the fixed type "CULTURAL" and the entry's name as
            // the title.
            Map<String, Object> params = new ArrayMap<>();
            params.put("bizId", bizId);
            params.put("type", "CULTURAL");
            params.put("title", heritageInfo.culturalName);

            io.reactivex.Observable<CommonResponse> observable = ServiceHolder.getInstance().create(ContentApi.class)
                    .createCollection(RequestBodies.toJsonBody(params))
                    .compose(RxUtils.ioMainTransformer());

            ResultObserver<CommonResponse> favouriteObserver = new ResultObserver<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse model) {
                    if (model.isSuccess()) {
                        heritageInfo.isFavourite = true;
                    }
                    binding.setHeritageInfo(heritageInfo);
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable e) {
                    hideLoading();
                    ToastUtils.showShort(getActivity(), "操作失败，请重试~");
                }
            };
            observable.subscribe(favouriteObserver);
            addDisposable(favouriteObserver);
        }
    }

    /**
     * Sends "PLUS" when the entry is not liked and "MINUS" when it is, then on success flips
     * isLike and adjusts likeCount locally.
     */
    public void toggleLike() {
        if (heritageInfo == null) {
            return;
        }
        showLoading();
        Map<String, Object> params = new ArrayMap<>();
        params.put("culturalId", heritageInfo.culturalId);
        // The type is chosen from the state before the toggle, so the request describes the change
        // being made.
        params.put("type", heritageInfo.isLike ? "MINUS" : "PLUS");

        io.reactivex.Observable<CommonResponse> observable = ServiceHolder.getInstance().create(ContentApi.class)
                .likeHeritage(RequestBodies.toJsonBody(params))
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResponse> resultObserver = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse model) {
                // The flag and count change on any successful response; the count never goes below
                // zero.
                heritageInfo.isLike = !heritageInfo.isLike;
                if (heritageInfo.isLike) {
                    // A negative count is first reset to 0, so liking at -1 gives 1; unliking at 0
                    // leaves 0.
                    if (heritageInfo.likeCount < 0)
                        heritageInfo.likeCount = 0;
                    heritageInfo.likeCount += 1;
                } else {
                    if (heritageInfo.likeCount > 0)
                        heritageInfo.likeCount -= 1;
                }
                binding.setHeritageInfo(heritageInfo);
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                ToastUtils.showShort(getActivity(), "操作失败，请重试~");
            }
        };
        observable.subscribe(resultObserver);
        addDisposable(resultObserver);
    }

    /**
     * Ends both the loading indicator and the pull-to-refresh animation, the latter after a 100 ms
     * delay.
     */
    public void finishRefresh() {
        hideLoading();
        if(refreshLayout != null)
            refreshLayout.finishRefresh(100);
    }

    /**
     * Each call builds a new dialog; its views are wired through bindView, which replaces
     * commentInput and sendButton with the new dialog's views.
     */
    public void showCommentDialog() { //显示评论输入弹出框
        DialogFragmentBuilder dialog = DialogFragmentBuilder.create(getFragmentManager());
        dialog.setLayoutRes(R.layout.dialog_heritage_comments);
        dialog.setViewListener(new DialogFragmentBuilder.OnDialogViewListener() {
            @Override
            public void bindView(View view) {
                initCommentInput(view);
            }
        });
        dialog.setDimAmount(0.6f);
        // Taps outside the dialog do not close it, so a half-typed comment is not lost by
        // accident.
        dialog.setCancelOutside(false);
        dialog.setTag("comment");
        dialog.show();
        commentDialog = dialog;
    }

    /**
     * Pushes heritageInfo into the views: a non-empty video URL shows the cover and container, and
     * only a playable URL is given to the player; no URL or no entry hides the video area.
     */
    protected void refreshUi() {
        if (heritageInfo != null) {
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(heritageInfo.videoUrl)) {
                BindingAdapters2.loadImageUrl(coverView, heritageInfo.videoCover);
                coverView.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.VISIBLE);
                // Non-playable URLs keep the cover showing; the play handlers then offer the
                // browser instead.
                if (MediaUrlUtils.isPlayable(heritageInfo.videoUrl)) {
                    String videoPath = heritageInfo.videoUrl;
                    videoView.setVideoPath(videoPath);
                }
            } else {
                videoContainer.setVisibility(View.GONE);
            }

            // A null base URL loads the HTML without an origin, so its relative links and images
            // have nothing to resolve against.
            webView.loadDataWithBaseURL(null, heritageInfo.getPlainContent(), "text/html", "UTF-8", null);
        } else {
            videoContainer.setVisibility(View.GONE);
        }
        // Runs in every case, so a null entry also reaches the binding.
        binding.setHeritageInfo(this.heritageInfo);
    }

    /**
     * Fetches the entry by bizId; success replaces heritageInfo and redraws, failure redraws with
     * whatever was stored before.
     */
    public void loadHeritage() {
        io.reactivex.Observable<CommonResult<HeritageInfo>> observable = ServiceHolder.getInstance().create(ContentApi.class)
                .getHeritage(bizId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<HeritageInfo>> loadObserver = new ResultObserver<CommonResult<HeritageInfo>>() {
            @Override
            public void onSuccess(CommonResult<HeritageInfo> heritageInfoCommonResult) {
                if (heritageInfoCommonResult == null) {
                    // A null result is swapped for an empty one so the model check below handles
                    // both cases the same way.
                    heritageInfoCommonResult = new CommonResult<>("");
                }
                heritageInfo = heritageInfoCommonResult.model;
                // A missing model or a missing culturalId closes the host activity with a toast,
                // since the page cannot show anything.
                if (heritageInfo == null) {
                    ToastUtils.showShort(getContext(), "资源失效或已删除~");
                    getActivity().finish();
                    return;
                }else if (TextUtils.isEmpty(heritageInfo.culturalId)) {
                    ToastUtils.showShort(getContext(), "资源失效或已删除~");
                    getActivity().finish();
                    return;
                }
                refreshUi();
                // Only the tabs of types HeritageIndexFrg1 and HeritageIndexFrg2 that already
                // exist are reloaded after a new entry arrives; the comment tab is not.
                for (Fragment tab : getChildFragmentManager().getFragments())
                    if (tab instanceof HeritageIndexFrg1 || tab instanceof HeritageIndexFrg2) ((BaseWeFragment) tab).loadData();
                // A response carrying a model but flagged unsuccessful is still shown, and then
                // its message, or a generic one, is toasted.
                if (!heritageInfoCommonResult.isSuccess()) {
                    if (!TextUtils.isEmpty(heritageInfoCommonResult.msgInfo)) {
                        ToastUtils.showShort(getActivity(), heritageInfoCommonResult.msgInfo);
                    } else {
                        ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
                    }
                }

                finishRefresh();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // On a first load heritageInfo is still null here, so refreshUi hides the video
                // area; on a refresh the previous entry stays on screen.
                refreshUi();
                finishRefresh();
                hideLoading();
            }
        };
        observable.subscribe(loadObserver);
        addDisposable(loadObserver);
    }

    /**
     * Called when playback reports code 3: hides the play button and cover, shows the controls and
     * sets the time labels and bar from the player.
     */
    public void showVideoControls(PLVideoTextureView videoView) {
        playButton.setVisibility(View.GONE);
        coverView.setVisibility(View.GONE);

        controlsLayout.setVisibility(View.VISIBLE);
        currentTimeView.setText(DateUtils2.format2(new Date(0), "mm:ss"));
        durationView.setText(DateUtils2.format2(new Date(videoView.getDuration()), "mm:ss"));
        progressBar.setProgress((int) videoView.getCurrentPosition());
        // Bar units are milliseconds: 30 s into a 120 s video gives progress 30000 of max 120000,
        // a quarter of the bar.
        progressBar.setMax((int) videoView.getDuration());
    }

    /**
     * Called by progressRunnable every 50 ms; updates the elapsed label and bar, leaving the
     * duration label as set by showVideoControls.
     */
    public void updateProgress(PLVideoTextureView videoView) {
        currentTimeView.setText(DateUtils2.format2(new Date(videoView.getCurrentPosition()), "mm:ss"));
        progressBar.setProgress((int) videoView.getCurrentPosition());
    }

    /**
     * Wires the views of a freshly shown comment dialog: hint, @-mention watcher, keyboard focus
     * and the send button.
     */
    private void initCommentInput(View view) {//初始化评论弹出框
        commentInput = view.findViewById(R.id.nick);
        sendButton = view.findViewById(R.id.sendButton);

        commentInput.setHint(R.string.in_response_to_heritage_xx_images_xx);
        commentInput.addTextChangedListener(new TextWatcher() {
            // Set in onTextChanged and read in afterTextChanged, carrying whether the latest edit
            // inserted an '@'.
            private boolean atTyped;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Looks only at the inserted span: typing "@" at index 5 gives start 5 and count
                // 1, so subSequence(5, 6) is "@" and the flag is true; deletions have count 0 and
                // give false.
                atTyped = i2 > 0 && TextUtils.indexOf(charSequence.subSequence(i, i + i2), '@') >= 0;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is enabled only while there is text.
                sendButton.setEnabled(editable.length() > 0);
                String text = editable.toString();
                // Typing "@" opens the friend picker, unless the remembered user's "@nick" is
                // already present.
                if (atTyped) {
                    if (mentionedUser != null) {
                        if (!org.apache.commons.lang3.StringUtils.contains(text, ("@" + mentionedUser.nick))) {
                            // Opens the picker only when the remembered mention is no longer in
                            // the text, so typing a second '@' after "@nick" does not reopen it.
                            Navigator.startFragmentActivityForResult(HeritageIndexFragment.this, MyFriendListAct.class, new Bundle(), 666);
                        }
                    } else {
                        Navigator.startFragmentActivityForResult(HeritageIndexFragment.this, MyFriendListAct.class, new Bundle(), 666);
                    }
                }
            }
        });
        // Posted so focus and the keyboard request happen after the dialog's view is attached.
        commentInput.post(new Runnable() {
            @Override
            public void run() {
                commentInput.requestFocus();
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(commentInput, 0);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fast second tap is refused with a toast, so one comment is not posted twice.
                if (com.luck.picture.lib.tools.DoubleUtils.isFastDoubleClick()) {
                    ToastUtils.showShort(getActivity(), R.string.operation_too_fast);
                    return;
                }
                String comment = commentInput.getText().toString();
                // Empty text is ignored here as well as by the disabled button.
                if (!TextUtils.isEmpty(comment)) {
                    postComment(comment);
                }
            }
        });
    }

    /**
     * Posts a reply on this entry with the signed-in user's id, nick and avatar, and, when the
     * mention is still in the text, the mentioned friend as target.
     */
    public void postComment(String comment) { //post评论
        showLoading();
        Map<String, Object> params = new ArrayMap<>();
        params.put("bizId", bizId);
        params.put("bizType", "CULTURAL");

        params.put("content", comment);
        params.put("userId", UserSession.getUserId());
        params.put("nick", UserSession.getNickName());
        params.put("userImg", UserSession.getAvatar());
        if (mentionedUser != null) {
            // Example: after picking a friend "Lee", a comment "@Lee  nice" sends targetId and
            // targetName, but if the user deleted "@Lee" the reply is sent without a target.
            if (org.apache.commons.lang3.StringUtils.contains(comment, ("@" + mentionedUser.nick))) {
                params.put("targetId", mentionedUser.memberNo);
                params.put("targetName", mentionedUser.nick);
            }
        }

        io.reactivex.Observable<CommonResponse> observable = ServiceHolder.getInstance().create(ContentApi.class)
                .createReply(RequestBodies.toJsonBody(params))
                .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResponse> replyObserver = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse model) {
                // The reply count is raised locally instead of refetching the entry, then the
                // dialog is closed.
                heritageInfo.replyCount += 1;
                binding.setHeritageInfo(heritageInfo);
                hideLoading();
                commentDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                ToastUtils.showShort(getActivity(), "评论失败，请重试~");
            }
        };
        observable.subscribe(replyObserver);
        addDisposable(replyObserver);
    }

    /**
     * Empty because this fragment loads through loadHeritage; the refresh handler calls loadData
     * only on child tabs.
     */
    @Override
    public void loadData() {
    }

    /**
     * Creates the child tab fragments, each given the same bizId under "uuid".
     */
    private class HeritagePagerAdapter extends FragmentListPagerAdapter<PageTabInfo> {
        public HeritagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            bundle.putString("uuid", bizId);
            // Only positions 0, 1 and 2 have a fragment, matching the three tabs from initData;
            // any further tab would need its own case here.
            switch (position) {
                case 0:
                    fragment = BaseWeFragment.newInstance(HeritageIndexFrg1.class, bundle);
                    break;
                case 1:
                    fragment = BaseWeFragment.newInstance(HeritageIndexFrg2.class, bundle);
                    break;
                case 2:
                    fragment = BaseWeFragment.newInstance(HeritageIndexFrg3.class, bundle);
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getItemData(position).getTitle();
        }

        /**
         * Records each fragment the pager creates or restores under its position in the inherited
         * fragments map.
         */
        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }
    }
}
