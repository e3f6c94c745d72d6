/*
 * Shows the detail screen for one honor record whose id arrives as the "uuid" argument: loadHonor
 * fetches it, bindData lays out either a video player with cover and controls or an image banner,
 * and the like, favourite, share and comment actions call ContentApi and rebind the updated model.
 * A ViewPager holds three child tabs that each receive the same uuid, and pull-to-refresh reloads
 * both the record and the visible tab. honorInfo is shared state that stays null until a load
 * succeeds, so most actions check it before acting. onViewCreated must run before anything else,
 * because it finds every view, sets up the player and tabs, and only then starts the first load. A
 * friend picker, launched from the comment box with request code 666, returns the reply target
 * that sendComment later attaches to the comment.
 */
package com.norvador.sjhw.briefing.ui.feeds.honor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorrivex.sunflower.uniqueadapter.library.OnItemClickListener;
import com.lornelio.malt.api.model.CommonResponse;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.ConcernInfo;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.HonorInfo;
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
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding2.ProfileHeaderBinding;
import com.norvador.sjhw.briefing.model.PageTabInfo;
import com.norvador.sjhw.briefing.ui.dialogs.HonorShareDialog;
import com.norvador.sjhw.briefing.ui.my.MyFriendListAct;
import com.norvador.sjhw.briefing.video.PlayerOptionsFactory;
import com.norvador.sjhw.briefing.video.TheLandscapeVideoAct;
import com.norvador.sjhw.briefing.widget.MaltPagerTitleView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import core.frame.app.context.GlobalContext;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import com.beltetra.dialoglib.DialogFragmentBuilder;

public class HonorIndexFragment extends BaseWeFragment implements OnItemClickListener<BaseItem>, View.OnClickListener {

    /**
     * Data-binding object inflated from frg_honor_index; it receives every honorInfo update
     * through setHonorInfo and owns the action cards and the image banner.
     */
    private ProfileHeaderBinding binding;

    /**
     * Pull-to-refresh container; finishRefresh ends its refresh animation after each load
     * completes or fails.
     */
    public RefreshLayout refreshLayout;
    /**
     * In video mode this list shows honorInfo.imageList beneath the player; in image mode it is
     * hidden and the banner is used instead.
     */
    private RecyclerView imageRecycler;

    private ViewGroup videoLayout;
    private PLVideoTextureView videoView;

    private ImageView coverImage;
    private ImageView playButton;
    private ViewGroup controlsLayout;
    private ImageView playPauseIcon;
    private TextView currentTimeView;
    private TextView durationView;
    private SeekBar progressBar;
    private MagicIndicator tabIndicator;
    private ViewPager viewPager;
    /**
     * Supplies the three tab fragments, both to viewPager and to the title navigator built in
     * initTabs.
     */
    private HonorIndexFragment.TabPagerAdapter tabAdapter;
    private AVOptions playerOptions;
    /**
     * Drives progressUpdater; onDestroyView clears all of its callbacks so the progress loop ends
     * with the view.
     */
    private Handler handler = new Handler();
    private CommonNavigator commonNavigator;
    /**
     * Null until loadHonor receives a model with a feedId; the toggles and the share action return
     * early while it is null.
     */
    private HonorInfo honorInfo;
    /**
     * Read from the arguments in onViewCreated, then sent as the business id in every request and
     * handed to each tab fragment.
     */
    private String uuid;
    /**
     * Held separately from the model and copied onto honorInfo only when the share dialog is
     * opened.
     */
    private String webData;

    /**
     * Reposts itself every 50 ms once the player reports that rendering has started. Any exception
     * in a tick is swallowed, and because the repost is then skipped, the loop stops.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                refreshProgress(videoView);
                if (handler != null) {
                    handler.postDelayed(progressUpdater, 50L);
                }
            }catch (Exception e){}
        }
    };
    ConcernInfo replyTarget; //评论要回复的人
    /**
     * Reassigned each time a comment dialog binds its view, so it always points at the input of
     * the most recent dialog.
     */
    private EditText commentInput;
    private TextView commentSendButton;
    /**
     * Holds the builder from the last showCommentDialog call so that a successful send can dismiss
     * that dialog; it is null until the dialog has been opened once.
     */
    DialogFragmentBuilder commentDialog;

    /**
     * Builds the fixed tab list. Its order (history, product, comment) must match positions 0 to 2
     * in TabPagerAdapter.getItem. Existing items are cleared first so that a repeated call does
     * not duplicate tabs.
     */
    private void initData() {
        List<PageTabInfo> list =  new ArrayList<>();
        list.add(new PageTabInfo("历史渊源", "HISTORY", 1L));
        list.add(new PageTabInfo( "特色产品", "PRODUCT", 2L));
        list.add(new PageTabInfo( "评论", "COMMENT", 3L));
        if(tabAdapter.getCount() >0){
            tabAdapter.clearItems();
        }
        tabAdapter.addItems(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 666 is the request code used when the comment input launches MyFriendListAct. The picked
        // user's nick is appended after whatever the user already typed, normally the '@', and is
        // remembered as replyTarget. Focus and the keyboard come back even when no model is
        // returned. This relies on commentInput having been bound by an open comment dialog.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK && data != null) {
            ConcernInfo model = (ConcernInfo) data.getSerializableExtra("MODEL_KEY");
            if (model != null) {
                replyTarget = model;
                commentInput.append(model.nick + "  ");
            }
            commentInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(commentInput, 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(View view, BaseItem item) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivPlayPause:
            case R.id.btnPlay: //开始播放
                if (honorInfo != null && !org.apache.commons.lang3.StringUtils.isEmpty(honorInfo.videoUrl) && org.apache.commons.lang3.StringUtils.startsWith(honorInfo.videoUrl.toLowerCase(), "http")) {
                    if(MediaUrlUtils.isPlayable(honorInfo.videoUrl)) {
                        if (videoView.isPlaying()) {
                            playPauseIcon.setImageResource(R.drawable.player_play);
                            videoView.pause();
                        } else {
                            playPauseIcon.setImageResource(R.drawable.player_pause);
                            // After start, the player's render-start info event shows the controls
                            // and begins the progress loop.
                            videoView.start();
                        }
                    }else{
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
                        builder.title(R.string.common_tip);
                        builder.content(R.string.clink_to_view_the_video);
                        builder.negativeText(R.string.common_cancel);
                        builder.positiveText(R.string.common_ok);
                        builder.onPositive((dialog, which) -> {
                            Navigator.openBrowser(getActivity(), honorInfo.videoUrl);
                        });
                        builder.show();
                    }
                } else {
                    ToastUtils.showShort(getContext(), R.string.video_res_out);
                }
                break;
            case R.id.ivFullScreen: //全屏
                if(honorInfo != null && !org.apache.commons.lang3.StringUtils.isEmpty(honorInfo.videoUrl) && org.apache.commons.lang3.StringUtils.startsWith(honorInfo.videoUrl.toLowerCase(), "http")) {
                    if (MediaUrlUtils.isPlayable(honorInfo.videoUrl)) {
                        // Full-screen playback receives a new FeedInfo carrying only the video URL
                        // and cover, with progress 0 rather than videoView's current position.
                        FeedInfo feedInfo = new FeedInfo();
                        Bundle bundle2 = new Bundle();
                        feedInfo.videoUrl = honorInfo.videoUrl;
                        feedInfo.videoCover = honorInfo.videoCover;
                        bundle2.putSerializable("feed_key", feedInfo);
                        bundle2.putLong("progress_key", 0L);
                        Navigator.startActivityWithExtras(getContext(), TheLandscapeVideoAct.class, bundle2);
                    }else{
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
                        builder.title(R.string.common_tip);
                        builder.content(R.string.clink_to_view_the_video);
                        builder.negativeText(R.string.common_cancel);
                        builder.positiveText(R.string.common_ok);
                        builder.onPositive((dialog, which) -> {
                            Navigator.openBrowser(getActivity(), honorInfo.videoUrl);
                        });
                        builder.show();
                    }
                }else {
                    ToastUtils.showShort(getContext(), R.string.video_res_out);
                }
                break;
            case R.id.addCollectionButton: //收藏
                if (honorInfo == null) break;
                toggleFavourite();
                break;
            case R.id.shareButton: //分享
                // webData is copied onto honorInfo so the share dialog receives it with the rest
                // of the model. Nothing happens until honorInfo has loaded.
                if (honorInfo == null) break;
                honorInfo.webData = webData;
                new HonorShareDialog(getActivity(), true, honorInfo).show(getContext());
                break;
            case R.id.likeButton: //点赞
                if (honorInfo == null) break;
                toggleLike();
                break;
            case R.id.commentButton: //评论
                // Unlike the other actions, the comment dialog opens even before honorInfo has
                // loaded.
                showCommentDialog();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The layout is inflated with attachToRoot false because the fragment machinery attaches
        // the returned root itself.
        binding = (ProfileHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.frg_honor_index, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Stopping playback and clearing the handler keeps the player and the 50 ms ticker from
        // touching views that no longer exist.
        super.onDestroyView();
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

        // uuid must be set before loadHonor runs and before the tab adapter creates pages, since
        // both read it.
        uuid = getTypedArgument(String.class, "uuid");

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);

        videoLayout = view.findViewById(R.id.layoutVideo);
        imageRecycler = view.findViewById(R.id.recyclerView);

        view.findViewById(R.id.comment_layout).setOnClickListener(this);

        // Load-more is switched off, so pull-to-refresh is the only gesture this layout handles.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        //刷新时重新加载详情和当前标签页
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads the header record and asks the currently visible tab, if any, to reload
                // its own data.
                loadHonor();
                BaseWeFragment fragment = getCurrentFragment();
                if(fragment != null){
                    fragment.loadData();
                }
            }
        });

        //设置toolbar
        Toolbar toolbar = view.findViewById(R.id.toolbar_main);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // The player views have to be found before initPlayer, which configures videoView.
        videoView = (PLVideoTextureView) view.findViewById(R.id.video_view);
        playButton = (ImageView) view.findViewById(R.id.btnPlay);
        coverImage = (ImageView) view.findViewById(R.id.cover_image);
        controlsLayout = (ViewGroup) view.findViewById(R.id.layoutControls);
        playPauseIcon = (ImageView) view.findViewById(R.id.ivPlayPause);
        currentTimeView = (TextView) view.findViewById(R.id.tvCurrentPosition);
        durationView = (TextView) view.findViewById(R.id.tvDuration);
        progressBar = (SeekBar) view.findViewById(R.id.progressBar);

        playButton.setOnClickListener(this);
        playPauseIcon.setOnClickListener(this);
        view.findViewById(R.id.ivFullScreen).setOnClickListener(this);
        initPlayer();

        //======切换标签项
        tabIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.viewPager);
        // The adapter is attached before initData fills it, and initTabs runs last because the
        // navigator reads the adapter's count and tab titles.
        tabAdapter = new HonorIndexFragment.TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(tabAdapter);
        initData();
        initTabs();
        //======切换标签项

        loadHonor();

        binding.cardLike.setOnClickListener(this);
        binding.cardComment.setOnClickListener(this);
        binding.cardFavourite.setOnClickListener(this);
        binding.cardShare.setOnClickListener(this);
    }

    /**
     * Builds the tab strip from tabAdapter: one bold title per tab that selects its page on click,
     * plus a rounded line indicator. ViewPagerHelper keeps the strip in step when the user swipes
     * between pages.
     */
    private void initTabs() {
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabAdapter.getCount();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                // Titles come from the PageTabInfo items added in initData, so index must be below
                // tabAdapter.getCount().
                final String headline = ((PageTabInfo) tabAdapter.getItemData(index)).getTitle();
                MaltPagerTitleView colorTransitionPagerTitleView = new MaltPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(0xFF565656);
                colorTransitionPagerTitleView.setSelectedColor(0xFF050505);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                colorTransitionPagerTitleView.setNormalTextType(Typeface.BOLD);
                colorTransitionPagerTitleView.setSelectedTextType(Typeface.BOLD);
                colorTransitionPagerTitleView.setPadding(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 20.0), 0,
                        net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 20.0),
                        net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 4.0));
                colorTransitionPagerTitleView.setText(headline);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 3.0));
                indicator.setRoundRadius(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 2.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(0xFFD7BF80);
                return indicator;
            }
        });
        tabIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabIndicator, viewPager);
    }

    @Override
    public void loadData() {

    }

    /**
     * Only stored here; onClick copies it onto honorInfo when the user shares.
     */
    public void setWebData(String webData) {
        this.webData = webData;
    }

    /**
     * Returns an empty string until honorInfo has loaded.
     */
    public String getFeedId() {
        return honorInfo != null? honorInfo.feedId : "";
    }

    /**
     * Asks the adapter to instantiate the current page, which returns that page's fragment and
     * records it in the adapter's fragments map. Returns null when there are no tabs, and the cast
     * assumes every tab is a BaseWeFragment.
     */
    public BaseWeFragment getCurrentFragment(){
        if(tabAdapter.getCount() > 0){
           return (BaseWeFragment) tabAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        }
        return null;
    }

    /**
     * Empty string until honorInfo has loaded.
     */
    public String getTrademark() {
        return honorInfo != null? honorInfo.trademark : "";
    }

    /**
     * Applies the fit-parent aspect ratio and the factory options, then installs the error and
     * info listeners. When offline, the error listener shows a toast and returns true; when online
     * it returns true for every code except -3.
     */
    public void initPlayer(){
        videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
        playerOptions = PlayerOptionsFactory.create(getActivity());
        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                if(NetworkUtils.isNetworkConnected()){
                    switch (errorCode) {
                        case -4:
                            return true;
                        case -3:
                            return false;
                    }
                }else{
                    ToastUtils.showShort(getContext(), "当前网络环境不佳");
                    return true;
                }
                return true;
            }
        });
        videoView.setAVOptions(playerOptions);
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what){
                    case 10001: //画面旋转
                        // The reported angle is mirrored, so an extra of 90 sets an orientation of
                        // 270.
                        videoView.setDisplayOrientation(360 - extra);
                        break;
                    case 3: //开始渲染后显示控制栏并刷新进度
                        // Starts the 50 ms progress loop before showing the controls, which
                        // replace the cover and play button.
                        handler.postDelayed(progressUpdater, 50L);
                        showPlaybackUi(videoView);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Requires a non-null honorInfo, which onClick guarantees. If the item is already a favourite
     * it deletes by uuid; otherwise it creates a favourite carrying the uuid, the HONOR type and
     * the trademark as title. The flag flips only when the response reports success, but the model
     * is rebound either way. A failure leaves the flag unchanged and shows a toast.
     */
    public void toggleFavourite(){
        showLoading();
        if(honorInfo.isFavourite){
            io.reactivex.Observable ob = ServiceHolder.getInstance().create(ContentApi.class)
                    .deleteCollection(uuid).compose(RxUtils.ioMainTransformer());
            ResultObserver<CommonResponse> observer = new ResultObserver<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    if(response.isSuccess()){
                        honorInfo.isFavourite = false;
                    }

                    binding.setHonorInfo(honorInfo);
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable e) {
                    hideLoading();
                    ToastUtils.showShort(getActivity(), "操作失败，请重试~");
                }
            };
            ob.subscribe(observer);
            // Registering the observer with the base fragment ties the request to the fragment's
            // disposables.
            addDisposable(observer);
        }else{
            Map<String, Object> params = new ArrayMap<>();
            params.put("bizId", uuid); //业务id
            params.put("type", "HONOR");
            params.put("title", honorInfo.trademark); //相关标题

            io.reactivex.Observable ob = ServiceHolder.getInstance().create(ContentApi.class)
                    .createCollection(RequestBodies.toJsonBody(params)).compose(RxUtils.ioMainTransformer());
            ResultObserver<CommonResponse> observer = new ResultObserver<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse response) {
                    if(response.isSuccess()){
                        honorInfo.isFavourite = true;
                    }
                    binding.setHonorInfo(honorInfo);
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable e) {
                    hideLoading();
                    ToastUtils.showShort(getActivity(), "操作失败，请重试~");

                }
            };
            ob.subscribe(observer);
            addDisposable(observer);
        }
    }

    /**
     * Sends MINUS when the item is already liked and PLUS otherwise. The like state flips whenever
     * onSuccess runs, and the count is clamped: with count -2, liking resets it to 0 and then
     * increments it to 1; with count 0, unliking leaves it at 0.
     */
    public void toggleLike(){
        showLoading();
        Map<String, Object> params = new ArrayMap<>();
        params.put("uuid", uuid); //业务id
        params.put("type", honorInfo.isLike? "MINUS": "PLUS");

        io.reactivex.Observable ob = ServiceHolder.getInstance().create(ContentApi.class)
                .likeHonor(RequestBodies.toJsonBody(params)).compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResponse> observer = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                    honorInfo.isLike = !honorInfo.isLike;
                    if (honorInfo.isLike) {
                        if (honorInfo.likeCount < 0) honorInfo.likeCount = 0;
                        honorInfo.likeCount++;
                    } else if (honorInfo.likeCount > 0) {
                        honorInfo.likeCount--;
                    }
                binding.setHonorInfo(honorInfo);
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                ToastUtils.showShort(getActivity(), "操作失败，请重试~");

            }
        };
        ob.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Hides the loading indicator and ends the pull-to-refresh animation after 100 ms; the null
     * guard covers calls made before the refresh layout has been found.
     */
    public void finishRefresh(){
        hideLoading();
        if(refreshLayout != null) refreshLayout.finishRefresh(100);
    }

    /**
     * Each call builds a new dialog whose bindView rebinds commentInput and commentSendButton.
     * Tapping outside does not close it, so the dialog stays open until a send succeeds or the
     * user dismisses it another way.
     */
    public void showCommentDialog(){
        DialogFragmentBuilder builder = DialogFragmentBuilder.create(getFragmentManager());
        builder.setLayoutRes(R.layout.dialog_write_comment);
        builder.setViewListener(new DialogFragmentBuilder.OnDialogViewListener() {
            @Override
            public void bindView(View view) {
                initCommentInput(view);
            }
        });
        builder.setDimAmount(0.6F);
        builder.setCancelOutside(false);
        builder.setTag("comment");
        builder.show();
        commentDialog = builder;
    }

    /**
     * A non-empty videoUrl selects video mode: the cover is shown, the banner index is hidden, the
     * video path is set only for playable URLs, and the images go to the recycler. Otherwise the
     * video area and recycler are hidden and the images go to the banner. With no model, only the
     * video area is hidden, and the binding still receives null.
     */
    protected void bindData(){
        if(honorInfo != null){
            if(org.apache.commons.lang3.StringUtils.isNotEmpty(honorInfo.videoUrl)){ //如果显示视频
                com.norvador.sjhw.binding.ImageUtils.loadImage(coverImage, honorInfo.videoCover);
                coverImage.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.VISIBLE);
                binding.imageIndexLayout.setVisibility(View.GONE);

                if(MediaUrlUtils.isPlayable(honorInfo.videoUrl)) {
                    String videoUrl = honorInfo.videoUrl.replace("https://", "http://");
                    videoView.setVideoPath(videoUrl);
                }
                BindingAdapters2.bindImageList(imageRecycler, honorInfo.imageList);
            }else{
                videoLayout.setVisibility(View.GONE);
                imageRecycler.setVisibility(View.GONE);
                // Image mode reads imageList.size() directly, so it expects a non-null list.
                if(honorInfo.imageList.size() > 0){
                    // The counter is 1-based: with 4 images it starts at "1/4", and selecting page
                    // position 2 shows "3/4".
                    binding.setImageIndex( 1 + "/" + honorInfo.imageList.size());
                    binding.imageIndexLayout.setVisibility(View.VISIBLE);
                    binding.imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            binding.setImageIndex((position + 1 ) + "/" + honorInfo.imageList.size());
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }else{
                    binding.imageIndexLayout.setVisibility(View.GONE);
                }
                binding.imagePager.setBannerStyle(0);
                BindingAdapters.setImageBanner(binding.imagePager, honorInfo.imageList, 0);
            }
        }else{
            videoLayout.setVisibility(View.GONE);
        }
        binding.setHonorInfo(honorInfo);
    }

    /**
     * Fetches the record for uuid. A missing model or an empty feedId closes the activity with a
     * toast. Otherwise the model is bound first, and only then is a non-success result reported
     * through its msgInfo or a generic message. Every path that stays open ends the refresh and
     * the loading indicator.
     */
    public void loadHonor() {
        io.reactivex.Observable observable = ServiceHolder.getInstance()
                .create(ContentApi.class)
                .getHonor(uuid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResult<HonorInfo>> observer = new ResultObserver<CommonResult<HonorInfo>>() {
            @Override
            public void onSuccess(CommonResult<HonorInfo> apiResult) {
                if(apiResult == null){
                    // A null result is replaced with an empty CommonResult so that model and
                    // isSuccess can be read below without a null check.
                    apiResult = new CommonResult<>("");
                }
                honorInfo = apiResult.model;
                if(honorInfo == null){
                    ToastUtils.showShort(getContext(), "资源失效或已删除~");
                    getActivity().finish();
                    return;
                }else if(TextUtils.isEmpty(honorInfo.feedId)){
                    ToastUtils.showShort(getContext(), "资源失效或已删除~");
                    getActivity().finish();
                    return;
                }
                bindData();

                if (!apiResult.isSuccess()) {
                    if(!TextUtils.isEmpty(apiResult.msgInfo)){
                        ToastUtils.showShort(getActivity(), apiResult.msgInfo);
                    }else{
                        ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
                    }
                }
                finishRefresh();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure, whatever honorInfo already holds is bound again: null on the first
                // load, the previous record on a refresh.
                bindData();
                finishRefresh();
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Called on render start; it swaps the cover and play button for the control bar, shows the
     * duration, and sizes the seek bar to the duration in milliseconds.
     */
    public void showPlaybackUi(PLVideoTextureView videoTextureView) {
        playButton.setVisibility(View.GONE);
        coverImage.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.VISIBLE);

        currentTimeView.setText(DateUtils2.format2(new Date(0L), "mm:ss"));
        durationView.setText(DateUtils2.format2(new Date(videoView.getDuration()), "mm:ss"));

        progressBar.setProgress((int)videoView.getCurrentPosition());
        progressBar.setMax((int)videoView.getDuration());
    }

    /**
     * Runs on every tick of progressUpdater, updating the elapsed time text and the seek bar
     * position from videoView.
     */
    public void refreshProgress(PLVideoTextureView videoTextureView) {
        currentTimeView.setText(DateUtils2.format2(new Date(videoView.getCurrentPosition()), "mm:ss"));
        progressBar.setProgress((int)videoView.getCurrentPosition());
    }

    /**
     * Creates each tab page as a new fragment whose arguments carry uuid. Positions 0, 1 and 2 map
     * to the three honor tabs in initData order, and any other position yields null.
     */
    private class TabPagerAdapter extends FragmentListPagerAdapter<PageTabInfo> {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("uuid", uuid);
            switch (position) {
                case 0:
                    return newInstance(HonorIndexFrg1.class, bundle);
                case 1:
                    return newInstance(HonorIndexFrg2.class, bundle);
                case 2:
                    return newInstance(HonorIndexFrg3.class, bundle);
                default:
                    break;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PageTabInfo merchant = (PageTabInfo) getItemData(position);
            return merchant.getTitle();
        }
        @Override
        public Fragment instantiateItem(ViewGroup container, int position) {
            // Every page the pager creates or reuses is recorded in the inherited fragments map by
            // position.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }
    }

    /**
     * Binds the dialog's input and send button. The send button is enabled only while the text is
     * non-empty. Typing an '@' opens the friend picker, unless replyTarget is set and the text
     * already contains "@" plus its nick.
     */
    private void initCommentInput(View view){
        commentInput = view.findViewById(R.id.edit_query);
        commentSendButton = view.findViewById(R.id.btn_input_send);
        commentInput.setHint(R.string.write_comment);
        commentInput.addTextChangedListener(new TextWatcher() {
            private boolean atTyped;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only newly inserted text is checked: pasting "hi @x" gives count 5 and a match,
                // while a deletion has count 0 and clears the flag.
                atTyped = count > 0 && TextUtils.indexOf(s.subSequence(start, start + count), '@') >= 0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                commentSendButton.setEnabled(s.length() > 0);
                String str = s.toString();
                if (atTyped) {
                    if(replyTarget != null){
                        if(!org.apache.commons.lang3.StringUtils.contains(str, ("@" + replyTarget.nick))) {
                            Navigator.startFragmentActivityForResult(HonorIndexFragment.this, MyFriendListAct.class, new Bundle(), 666);
                        }
                    }else{
                        Navigator.startFragmentActivityForResult(HonorIndexFragment.this, MyFriendListAct.class, new Bundle(), 666);
                    }
                }
            }
        });
        // Posted so that focus and the soft keyboard are requested after the dialog's view is
        // attached to the window.
        commentInput.post(new Runnable() {
            @Override
            public void run() {

                commentInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentInput, 0);
            }
        });
        commentSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rapid repeat taps are rejected with a toast, so a single comment is not sent
                // twice.
                if (com.luck.picture.lib.tools.DoubleUtils.isFastDoubleClick()) {
                    ToastUtils.showShort(getActivity(), R.string.toast_fast_double_click);
                    return;
                }

                String content = commentInput.getText().toString();
                if(!TextUtils.isEmpty(content)){
                    sendComment(content);
                }
            }
        });
    }

    public void sendComment(String content){
        showLoading();

        Map<String, Object> params = new ArrayMap<>();
        params.put("bizId", uuid);
        params.put("bizType", "HONOR");
        params.put("content", content);
        params.put("userId", GlobalContext.getUserId());
        params.put("nick", GlobalContext.getNick());
        params.put("userImg", GlobalContext.getUserIcon());
        if(replyTarget != null && org.apache.commons.lang3.StringUtils.contains(content, ("@" + replyTarget.nick))){
            params.put("targetId", replyTarget.memberNo);
            params.put("targetName", replyTarget.nick);
        }

        io.reactivex.Observable ob = ServiceHolder.getInstance().create(ContentApi.class)
                .createReply(RequestBodies.toJsonBody(params)).compose(RxUtils.ioMainTransformer());
        ResultObserver<CommonResponse> o = new ResultObserver<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse result) {
                // The reply count is bumped locally, without a reload, and the dialog closes. On
                // failure the dialog stays open with its text for another attempt.
                if (honorInfo != null) ++honorInfo.replyCount;
                binding.setHonorInfo(honorInfo);
                hideLoading();
                commentDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                ToastUtils.showShort(getActivity(), "评论失败，请重试~");
            }
        };
        ob.subscribe(o);
        addDisposable(o);
    }
}
