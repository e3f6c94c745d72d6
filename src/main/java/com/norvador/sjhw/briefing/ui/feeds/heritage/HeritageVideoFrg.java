/*
 * Shows a province-filtered, paged list of heritage videos fetched from a content API, with an
 * inline video player above the list. Tapping a row checks its URL, then either plays it in the
 * embedded player or offers to open it in a browser. requestData loads the first page and replaces
 * the list, while loadPage appends a later page only when the response is for the page right after
 * pageIndex. The player's info callback starts a 50 ms Handler loop that copies the playback
 * position into the time text and seek bar, and onDestroyView clears that Handler. A province
 * picker, fed by a JSON asset parsed off the main thread, changes the province sent with each
 * request and triggers a refresh.
 */
package com.norvador.sjhw.briefing.ui.feeds.heritage;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.HeritageMusicInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.ContentApi;
import com.lornelio.malt.api.util.MediaUrlUtils;
import com.solnorio.android.city.model.ProvinceModel;
import com.solnorio.android.common.DateUtils2;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.library.webase.util.NetworkUtils;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.HeritageMusicItem;
import com.norvador.sjhw.briefing.video.PlayerOptionsFactory;
import com.norvador.sjhw.briefing.video.TheLandscapeVideoAct;

import app.util.AssetUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Rows are HeritageMusicItem wrappers numbered from 1. The fragment is its own row-click listener
 * and the click handler for the city label, the cover, the play button and the full-screen button.
 */
public class HeritageVideoFrg extends BaseEnjoyListFragment<HeritageMusicItem> implements ItemClickListener<HeritageMusicItem>, View.OnClickListener {
    private PLVideoTextureView videoView;
    private ImageView          coverView;
    /**
     * Holds the item loaded into the player. playItem sets it, and a cover tap sets it to the
     * first row when nothing is chosen; onResume and the full-screen button read it.
     */
    private HeritageMusicItem  currentItem;
    private ImageView          playButton;
    private TextView           currentTimeText;
    private TextView           durationText;
    private SeekBar            seekBar;
    private ViewGroup          controlsLayout;
    /**
     * onResume restarts playback only when this is true and currentItem has a non-empty URL.
     */
    private boolean            resumePlayback;
    private AVOptions          avOptions;
    private TextView           cityText;
    /**
     * Runnables posted here run on the thread that created the fragment; onDestroyView removes
     * every pending callback and message.
     */
    private Handler            progressHandler = new Handler();
    /**
     * Each run reposts itself after 50 ms, so once started the loop keeps ticking until the
     * handler is cleared. The repost sits inside the try, so an exception from updateProgress ends
     * the loop.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                updateProgress(videoView);

                // 每50毫秒更新一次进度
                if (progressHandler != null) {
                    progressHandler.postDelayed(progressUpdater, 50);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Sent as the province of every list request until the picker changes it.
     */
    private String selectedProvince = "北京市";

    /**
     * Stays null until the asset parse finishes, and stays null if the parse fails.
     */
    List<ProvinceModel> provinces;

    /**
     * Reads and parses region_v2.json on a background thread; onPostExecute then assigns the
     * result on the main thread, so provinces may still be null just after this returns.
     */
    private void initData() {
        AsyncTask<Boolean, Boolean, List<ProvinceModel>> task = new AsyncTask<Boolean, Boolean, List<ProvinceModel>>() {
            @Override
            protected List<ProvinceModel> doInBackground(Boolean... booleans) {
                try {
                    Gson gson = new Gson();
                    String data = AssetUtils.readAssetToString(getContext(), "region_v2.json");
                    return gson.fromJson(data, new TypeToken<List<ProvinceModel>>() {}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null result leaves provinces null, so the next picker tap tries the load
                    // again.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<ProvinceModel> result) {
                provinces = result;
            }
        };
        task.execute();
    }

    private void showCityPicker() {
        // The first tap before the province list is ready only starts the load and shows nothing;
        // the user has to tap again once parsing is done.
        if (provinces == null || provinces.size() <= 0) {
            initData();
            return;
        }

        //条件选择器
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first column's index is used, since the picker is given a single column
                // of provinces.
                selectedProvince = provinces.get(options1).name;
                updateCityText();
                // Changing province reloads the list from the first page with the new province in
                // the request.
                onRefresh();
            }
        });

        optionsPickerBuilder.setContentTextSize(18);
        optionsPickerBuilder.isDialog(true);
        optionsPickerBuilder.setSubmitColor(Color.parseColor("#474747"));
        optionsPickerBuilder.setCancelColor(Color.parseColor("#474747"));
        OptionsPickerView pickerView = optionsPickerBuilder.build();
        // The second and third columns are null, so only the province level can be picked.
        pickerView.setNPicker(provinces, null, null);
        pickerView.show();
    }

    private void updateCityText() {
        // A null or empty selection shows the default label, but requests still send
        // selectedProvince unchanged.
        if (TextUtils.isEmpty(selectedProvince)) {
            cityText.setText("北京市");
        } else {
            cityText.setText(selectedProvince);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.frg_heritage_video, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoView != null) {
            videoView.stopPlayback();
        }

        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumePlayback && currentItem != null && !TextUtils.isEmpty(currentItem.music.url)) {
            videoView.start();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order matters: the views must be bound before setupPlayer uses videoView, and
        // initRecyclerView must run before onEmptyViewSet because it creates emptyViewInfo.
        super.onViewCreated(view, savedInstanceState);

        cityText = view.findViewById(R.id.city_text);
        cityText.setOnClickListener(this);

        videoView = view.findViewById(R.id.video_view);
        coverView = view.findViewById(R.id.cover_image);
        controlsLayout = view.findViewById(R.id.controls_layout);
        playButton = view.findViewById(R.id.play_button);
        currentTimeText = view.findViewById(R.id.current_time_text);
        durationText = view.findViewById(R.id.duration_text);
        seekBar = view.findViewById(R.id.seek_bar);

        coverView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        view.findViewById(R.id.fullscreen_button).setOnClickListener(this);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.recyclerview_layout);
        initRecyclerView(view);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more stays off until requestData gets a non-empty first page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                HeritageVideoFrg.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one loaded, 10 items per page.
                HeritageVideoFrg.this.onLoadMore(pageIndex + 1, 10);
            }
        });

        onEmptyViewSet();

        setUserVisibleHint(true);

        initData();
        updateCityText();

        setupPlayer();
    }

    @Override
    public void requestData() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("province", selectedProvince);
        params.put("type", "VIDEO");
        params.put("current", pageIndex);
        params.put("pageSize", 10);

        Observable ob =
                ServiceHolder.getInstance().create(ContentApi.class).searchHeritageMusicByProvince(RequestBodies.toJsonBody(params))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<HeritageMusicInfo>>> observer = new ResultObserver<CommonResult<List<HeritageMusicInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<HeritageMusicInfo>> model) {
                // A null response or null list is turned into an empty list, so setItems shows the
                // empty state instead of failing.
                if (model == null) {
                    model = new CommonResult<>("");
                }

                if (model.model == null) {
                    model.model = new ArrayList<>();
                }

                // Load-more is only switched on here, never off.
                if (model.model.size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                }

                // Items are shown even when isSuccess is false. A toast then shows the server's
                // msgInfo, or a generic retry message if there is none.
                setItems(model.model);

                if (!model.isSuccess()) {
                    if (!TextUtils.isEmpty(model.msgInfo)) {
                        ToastUtils.showShort(getActivity(), model.msgInfo);
                    } else {
                        ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
                    }
                }

                stopLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                setItems(new ArrayList<HeritageMusicInfo>());
                stopLoading();
            }
        };
        ob.subscribe(observer);
        // Registering the observer with addDisposable ties the request to the fragment's
        // disposables.
        addDisposable(observer);
    }

    /**
     * Runs on view creation and again before every playItem. Each time it builds fresh options
     * from PlayerOptionsFactory and attaches the error, info, prepared and completion listeners
     * again.
     */
    public void setupPlayer() {
        videoView.setDisplayAspectRatio(1);
        avOptions = PlayerOptionsFactory.createOptions(getActivity());
        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                // When there is no network, the callback shows a toast and returns true. Otherwise
                // only error code -3 returns false; every other code returns true.
                if (!NetworkUtils.isNetworkConnected()) {
                    // 网络断开的容错处理，注意返回值的处理
                    ToastUtils.showShort(getContext(), "当前网络环境不佳");
                    return true;
                }

                if (errorCode == -4) {
                    return true;
                }

                if (errorCode == -3) {
                    return false;
                }
                return true;
            }
        });
        videoView.setAVOptions(avOptions);
        videoView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                switch (what) {
                    // Starts the 50 ms progress loop described on progressUpdater.
                    case 3:
                        // 开始定时刷新进度
                        progressHandler.postDelayed(progressUpdater, 50);
                        break;
                    case 10001:
                        //extra代表旋转的角度
                        videoView.setDisplayOrientation(360 - extra);
                        break;
                    default:
                        break;
                }
            }
        });
        videoView.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int preparedTime) {
                showPlayerControls(videoView);
            }
        });
        // Completion only switches the icon back to play; the controls, seek bar and time text
        // keep their last values.
        videoView.setOnCompletionListener(()->showPausedState(videoView));
    }

    /**
     * 显示控制条
     */
    public void showPlayerControls(PLVideoTextureView player) {
        coverView.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.VISIBLE);
        currentTimeText.setText(DateUtils2.format2(new Date(0), "mm:ss"));
        durationText.setText(DateUtils2.format2(new Date(videoView.getDuration()), "mm:ss"));
        seekBar.setProgress((int) videoView.getCurrentPosition());
        seekBar.setMax((int) videoView.getDuration());
        playButton.setImageResource(R.drawable.ic_bj_pause);
    }

    /**
     * 更新进度条
     */
    public void updateProgress(PLVideoTextureView player) {
        // For example, a position of 65000 ms shows as 01:05 and moves the seek bar to 65000.
        currentTimeText.setText(DateUtils2.format2(new Date(videoView.getCurrentPosition()), "mm:ss"));
        seekBar.setProgress((int) videoView.getCurrentPosition());
    }

    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), R.drawable.list_divider, true, true));
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(getActivity()));

        // This is an empty anonymous subclass of LoadMoreAdapter.
        adapter = new LoadMoreAdapter<HeritageMusicItem>() {};
        adapter.setOnItemClickListener(this);
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        // setEmptyViewInfo must run here because onEmptyViewSet reads emptyViewInfo later.
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    protected void setItems(List<HeritageMusicInfo> resultItems) {
        // Clears without notifying and adds each row without notifying, then sends a single
        // notifyDataSetChanged. Rows are numbered 1 to n in response order.
        adapter.clearItems(false);
        if (resultItems != null && resultItems.size() > 0) {
            int i = 1;
            List<HeritageMusicInfo> items = resultItems;
            for (HeritageMusicInfo item : items) {
                adapter.addItem(new HeritageMusicItem(item, i++), false);
            }

            adapter.notifyDataSetChanged();
        } else {
            // An empty or null result updates the empty header before the refresh, so the empty
            // view shows.
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }

        ensureAdapterObserver();
    }

    /**
     * 显示初始状态
     */
    public void showPausedState(PLVideoTextureView view) {
        playButton.setImageResource(R.drawable.ic_bj_play);
    }

    @Override
    public void onItemClick(View view, HeritageMusicItem item) {
        // Rejects a row with no music, an empty URL, or a URL whose lowercase form does not start
        // with "http"; this check also lets https URLs through.
        if (item.music == null
                || org.apache.commons.lang3.StringUtils.isEmpty(item.music.url)
                || !org.apache.commons.lang3.StringUtils.startsWith(item.music.url.toLowerCase(), "http")) {
            ToastUtils.showShort(getContext(), R.string.chinese_heritage_error_url);
            return;
        }

        // MediaUrlUtils.isPlayable decides between inline playback and a confirmation dialog whose
        // positive button opens the URL in a browser.
        if (MediaUrlUtils.isPlayable(item.music.url)) {
            // 播放
            playItem(item);
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.title(R.string.chinese_heritage_dialog_title);
            builder.content(R.string.chinese_heritage_dialog_msg);
            builder.negativeText(R.string.label_cancel);
            builder.positiveText(R.string.chinese_heritage_dialog_action);
            builder.onPositive((dialog, which) -> {
                Navigator.openBrowser(getActivity(), item.music.url);
            });
            builder.show();
        }
    }

    @Override
    public void onEmptyViewSet() {
        emptyViewInfo.icon.setVisibility(View.GONE);
        emptyViewInfo.titleText.setText(R.string.empty_message_default);
    }

    private void playItem(HeritageMusicItem item) {
        // Marks only the tapped row as selected (1), compared by reference, and sets every other
        // row to 0.
        for (HeritageMusicItem data : adapter.getItems()) {
            data.selected.set(item == data ? 1 : 0);
        }

        currentItem = item;
        if (currentItem != null) {
            // Stops any current stream and attaches listeners again before setting the new path.
            // The controls appear later, when onPrepared fires.
            videoView.stopPlayback();
            setupPlayer();
            String url = currentItem.music.url;
            videoView.setVideoPath(url);
            videoView.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_button:
                // Toggles between pause and play and swaps the icon to match the new state.
                if (videoView.isPlaying()) {
                    playButton.setImageResource(R.drawable.ic_bj_play);
                    videoView.pause();
                } else {
                    playButton.setImageResource(R.drawable.ic_bj_pause);
                    videoView.start();
                }
                return;
            case R.id.cover_image:
                if (videoView.isPlaying()) {
                    playButton.setImageResource(R.drawable.ic_bj_play);
                    videoView.pause();
                } else {
                    // With nothing chosen, the cover picks the first row. Going through
                    // onItemClick applies the same URL checks, and an inline-playable item then
                    // restarts from the beginning through playItem.
                    if (currentItem == null && adapter.getItemCount() > 0) {
                        currentItem = adapter.getItem(0);
                    }

                    if (currentItem != null) {
                        onItemClick(null, currentItem);
                    }
                }
                return;
            case R.id.city_text:
                showCityPicker();
                return;

            case R.id.fullscreen_button:
                if (currentItem != null) {
                    // Passes the URL inside a FeedInfo under "feed_key" with a progress of 0, so
                    // the landscape activity starts from the beginning; the inline player is not
                    // paused here.
                    FeedInfo info = new FeedInfo();
                    Bundle args = new Bundle();
                    info.videoUrl = currentItem.music.url;
                    args.putSerializable("feed_key", info);
                    args.putLong("progress_key", 0);
                    Navigator.startActivityWithExtras(
                            getContext(), TheLandscapeVideoAct.class, args);
                }
                return;
            default:
        }
    }

    @Override
    public void loadPage(int toLoadIndex) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("province", selectedProvince);
        params.put("type", "VIDEO");
        params.put("current", toLoadIndex);
        params.put("pageSize", 10);

        Observable ob =
                ServiceHolder.getInstance().create(ContentApi.class).searchHeritageMusicByProvince(RequestBodies.toJsonBody(params))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<HeritageMusicInfo>>> observer = new ResultObserver<CommonResult<List<HeritageMusicInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<HeritageMusicInfo>> model) {
                // A response is used only if it is for the page right after pageIndex. For
                // example, with pageIndex 2 a response for page 3 is used, and a late response for
                // page 2 is dropped.
                if (pageIndex + 1 != toLoadIndex) {
                    return;
                }

                if (model.isSuccess() && model.model != null) {
                    // pageIndex moves forward only when the request succeeds and returns a list.
                    // postLoadResult and stopLoading run in both branches.
                    pageIndex = toLoadIndex;
                    appendItems(model.model);
                } else {
                    showResultMessage(model);
                }

                postLoadResult(recyclerView, model.model);
                stopLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed load-more keeps the pages already shown and only shows a message.
                ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
                stopLoading();
            }
        };
        ob.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Always reports that no empty header is wanted.
     */
    public boolean showEmptyHeader() {
        return false;
    }

    protected void appendItems(List<HeritageMusicInfo> resultItems) {
        if (resultItems == null || resultItems.size() == 0) {
            return;
        }

        // This is the adapter position just after the last row, header included. For example, with
        // 1 header and 10 rows it is 11, and new rows are numbered 11-1+1+i, giving 11, 12 and so
        // on.
        int originSize = adapter.getHeaderCount() + adapter.getDataCount();
        int i = 0;
        for (HeritageMusicInfo item : resultItems) {
            // Row numbers go on from the rows already shown (which start at 1).
            adapter.addItem(new HeritageMusicItem(item, originSize - adapter.getHeaderCount() + 1 + i++), false);
        }


        try {
            // Inserts starting at originSize. If the range notify throws, it falls back to a full
            // refresh.
            adapter.notifyItemRangeInserted(originSize, resultItems.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Left empty, so this list adds no header view.
     */
    public void initHeaderView() {}
}
