/*
 * Shows a paged list of audio heritage-music entries for one province and plays them through the
 * shared AudioPlayer singleton. requestData loads the first page and replaces the rows through
 * showItems, while loadPage fetches later pages and appends them through appendItems. Row clicks,
 * the play button and the play-all button set the playing and autoPlay flags, currentItem and each
 * row's selected state, and the player's completion listener uses them to stop or move to the next
 * row. The province list is parsed from an asset in the background and feeds a picker whose choice
 * changes the query and reloads the list.
 */
package com.norvador.sjhw.briefing.ui.feeds.heritage;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.lorrivex.sunflower.view.common.DefaultLoadMoreFooterView;
import com.lorrivex.sunflower.view.common.LayoutManagerFactory;
import com.lorrivex.sunflower.view.common.SpaceItemDecoration;
import com.lornelio.malt.api.util.MediaUrlUtils;
import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.HeritageMusicInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.ContentApi;
import com.solnorio.android.city.model.ProvinceModel;
import com.solnorio.android.common.ToastUtils;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.ui.BaseEnjoyListFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.HeritageMusicItem;
import com.norvador.sjhw.audio.AudioPlayer;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeritageMusicFrg extends BaseEnjoyListFragment<HeritageMusicItem> implements ItemClickListener<HeritageMusicItem>, View.OnClickListener {
    private ImageView playIcon;
    private TextView provinceView;
    private TextView playAllView;

    /**
     * True while the fragment treats audio as playing; it picks the play icon and lets onResume
     * restart the current track.
     */
    private boolean playing = false;
    /**
     * Set only by play-all; while true, the completion listener moves on to the next row instead
     * of stopping.
     */
    private boolean autoPlay;
    /**
     * Position in the adapter's data of the row play-all is on; the completion listener advances
     * it.
     */
    private int currentIndex;
    /**
     * Last item passed to playItem; becomes null when playback ends.
     */
    private HeritageMusicItem currentItem;
    /**
     * Province filter sent with every page request; the picker replaces it.
     */
    private String province = "北京市";

    /**
     * Stays null until the background parse in initData finishes, and stays null if that parse
     * fails.
     */
    List<ProvinceModel> provinces;

    @Override
    public void requestData() {
        // Same request body as loadPage, but with the current pageIndex, so this call loads the
        // page the list starts from.
        Map<String, Object> data = new ArrayMap<>();
        data.put("province", province);
        data.put("type", "AUDIO");
        data.put("current", pageIndex);
        data.put("pageSize", 10);
        Observable<CommonResult<List<HeritageMusicInfo>>> observable = ServiceHolder.getInstance()
                .create(ContentApi.class).searchHeritageMusicByProvince(RequestBodies.toJsonBody(data))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<HeritageMusicInfo>>> observer = new ResultObserver<CommonResult<List<HeritageMusicInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<HeritageMusicInfo>> result) {
                // A null result is swapped for an empty one so the rows are still cleared and the
                // loading state still ends.
                if (result == null) {
                    result = new CommonResult<>("");
                }
                if (result.model == null)
                    result.model = new ArrayList<>();

                // Load-more starts disabled in onViewCreated and is switched on only once this
                // first page returns at least one row.
                if (result.model.size() > 0) {
                    refreshLayout.setEnableLoadMore(true);
                }
                // Rows are shown even when the result reports failure; the message is then shown
                // as a toast.
                showItems(result.model);
                if (!result.isSuccess()) {
                    if (!TextUtils.isEmpty(result.msgInfo))
                        ToastUtils.showShort(getActivity(), result.msgInfo);
                    else
                        ToastUtils.showShort(getActivity(), "获取内容失败，请重试~");
                }
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // A network failure clears the list, which leaves the empty view showing.
                showItems(new ArrayList<>());
                stopLoading();
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public boolean shouldEnableRefresh() {
        // The pull-to-refresh gesture is off; the list is reloaded only when a new province is
        // picked.
        return false;
    }

    public void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), R.drawable.ease_default_rectangle_divider, true, true));
        recyclerView.setLayoutManager(LayoutManagerFactory.getInstance().create(this.getActivity()));

        adapter = new LoadMoreAdapter<HeritageMusicItem>() {

        };

        adapter.setOnItemClickListener(this);
        adapter.setLoadMoreFooter(new DefaultLoadMoreFooterView(getContext()));
        // The empty view is built against recyclerView here; onEmptyViewSet later edits its icon
        // and title, so it must run after this.
        setEmptyViewInfo(WebaseManager.createEmptyView(getContext(), recyclerView));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.frg_heritage_music_tab, container, false);
    }

    private void initData() {
        // The asset is read and parsed off the main thread; onPostExecute then stores the list on
        // the main thread.
        new AsyncTask<Boolean, Boolean, List<ProvinceModel>>() {
            @Override
            protected List<ProvinceModel> doInBackground(Boolean... voids) {
                try {
                    String jsonString = app.util.AssetUtils.readAssetToString(getContext(), "region_v2.json");
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    Type listType = new TypeToken<List<ProvinceModel>>() {}.getType();
                    List<ProvinceModel> provinces = gson.fromJson(jsonString, listType);
                    return provinces;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning null leaves provinces null, so the next tap on the province text
                    // starts the load again.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<ProvinceModel> models) {
                provinces = models;
            }
        }.execute();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playIcon = view.findViewById(R.id.play_icon);
        provinceView = view.findViewById(R.id.province_tv);
        playAllView = view.findViewById(R.id.action_play_all);
        view.findViewById(R.id.play_action).setOnClickListener(this);
        provinceView.setOnClickListener(this);
        playAllView.setOnClickListener(this);

        this.refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        initRecyclerView(view);
        refreshLayout.setEnableAutoLoadMore(true);
        // Load-more stays off until requestData gets a non-empty first page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                HeritageMusicFrg.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Asks for the page after the last one accepted; loadPage keeps a response only if
                // its page is exactly pageIndex + 1.
                HeritageMusicFrg.this.onLoadMore(HeritageMusicFrg.this.pageIndex + 1, 10);
            }
        });

        setupPlaybackListener();

        // Needs emptyViewInfo, which initRecyclerView has just set up.
        onEmptyViewSet();
        setUserVisibleHint(true);
        initData();
        updateProvinceText();
    }

    @Override
    public void onEmptyViewSet() {
        emptyViewInfo.icon.setVisibility(View.GONE);
        emptyViewInfo.titleText.setText(R.string.empty_view_hint_personal_activity);
    }

    @Override
    public void onItemClick(View view, HeritageMusicItem item) {
        if (item.music == null || org.apache.commons.lang3.StringUtils.isEmpty(item.music.url) ||
                !org.apache.commons.lang3.StringUtils.startsWith(item.music.url.toLowerCase(), "http")) {
            ToastUtils.showShort(getContext(), R.string.msg_resouce_not_playable);
            return;
        }
        // Urls the player can handle are played in the list; others get a dialog that can open
        // them in a browser.
        if (MediaUrlUtils.isPlayable(item.music.url)) {
            // A manual click always leaves play-all mode.
            autoPlay = false;
            // Clicking the selected row pauses it and marks it with state 2, distinct from the 1
            // and 0 that playItem sets.
            if (item.isSelected()) {
                item.selected.set(2);
                AudioPlayer.getInstance().pause();
                playing = false;
            } else {
                playing = true;
                playItem(item);
            }
            updatePlayIcon();
        } else {
            com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getContext());
            builder.title(R.string.app_name);
            builder.content(R.string.msg_external_file_type);
            builder.negativeText(R.string.btn_cancel);
            builder.positiveText(R.string.btn_goon);
            builder.onPositive((dialog, which) ->
                    Navigator.openBrowser(getActivity(), item.music.url));
            builder.show();
        }
    }

    private void playItem(HeritageMusicItem item) {
        // Exactly one row gets state 1 and all others 0; with a null item every row is reset to 0
        // and nothing new is played.
        for (HeritageMusicItem holder : adapter.getItems())
            holder.selected.set(holder == item ? 1 : 0);
        currentItem = item;
        if (currentItem != null)
            AudioPlayer.getInstance().play(currentItem.music.url, false);

        updatePlayIcon();
    }

    @Override
    public void loadPage(int pageIndex) {
        Map<String, Object> data = new ArrayMap<>();
        data.put("province", province);
        data.put("type", "AUDIO");
        data.put("current", pageIndex);
        data.put("pageSize", 10);
        Observable<CommonResult<List<HeritageMusicInfo>>> observable = ServiceHolder.getInstance()
                .create(ContentApi.class).searchHeritageMusicByProvince(RequestBodies.toJsonBody(data))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(RxUtils.ioMainTransformer());

        ResultObserver<CommonResult<List<HeritageMusicInfo>>> observer = new ResultObserver<CommonResult<List<HeritageMusicInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<HeritageMusicInfo>> result) {
                // Only the page right after the last accepted one is used; with pageIndex 2, a
                // response for page 3 is kept and a late response for page 2 is dropped.
                final int cr = HeritageMusicFrg.this.pageIndex + 1;
                if (cr != pageIndex) {
                    return;
                }
                if (result.isSuccess() && result.model != null) {
                    // pageIndex advances only when the page arrives with a model, so a failed page
                    // is requested again next time.
                    HeritageMusicFrg.this.pageIndex = pageIndex;
                    appendItems(result.model);
                } else {
                    showResultMessage(result);
                }

                postLoadResult(recyclerView, result.model);
                stopLoading();
                hideLoading();
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed load-more keeps the rows already shown.
                if (adapter.getDataCount() == 0)
                    showItems(new ArrayList<>());
                stopLoading();
                hideLoading();
            }
        };
        observable.subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Rows are numbered from 1 in list order, so three results become rows 1, 2 and 3.
     */
    protected void showItems(List<HeritageMusicInfo> items) {
        adapter.clearItems(false);
        if (items != null && items.size() > 0) {
            int index = 1;
            for (HeritageMusicInfo item : items) {
                adapter.addItem(new HeritageMusicItem(item, index), false);
                index++;
            }
            adapter.notifyDataSetChanged();
        } else {
            // With nothing to show, the empty header is updated and the whole list redrawn.
            updateEmptyHeader();
            adapter.notifyDataSetChanged();
        }
        ensureAdapterObserver();
    }

    protected void appendItems(List<HeritageMusicInfo> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        // Adapter position of the first new row, headers included. With one header and 10 rows it
        // is 11, and the new rows are numbered 11 - 1 + 0 + 1 = 11 up to 20.
        final int startPosition = adapter.getDataCount() + adapter.getHeaderCount();
        int index = 0;
        for (HeritageMusicInfo item : items) {
            // Row numbers go on from the rows already shown (which start at 1).
            adapter.addItem(new HeritageMusicItem(item, startPosition - adapter.getHeaderCount() + index + 1), false);
            index++;
        }
        try {
            // If the range notification throws, a full redraw is used instead.
            adapter.notifyItemRangeInserted(startPosition, items.size());
        } catch (Exception e) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause only pauses the player and leaves playing set, so returning restarts the current
        // track's url here.
        if (playing && currentItem != null && !TextUtils.isEmpty(currentItem.music.url)) {
            AudioPlayer.getInstance().play(currentItem.music.url, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flags are left as they are so onResume can tell whether to start the track again.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared player is released when the fragment is destroyed.
        AudioPlayer.getInstance().release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_action:
                // While either mode is on, the button stops both; otherwise it plays currentItem,
                // or the first row if none was chosen yet.
                if (playing || autoPlay) {
                    playing = false;
                    autoPlay = false;
                    AudioPlayer.getInstance().pause();
                } else {
                    playing = true;
                    autoPlay = false;
                    if (currentItem == null && adapter.getItemCount() > 0) {
                        currentItem = adapter.getItem(0);
                    }
                    // With an empty list currentItem is still null, so this only clears the row
                    // selections.
                    playItem(currentItem);
                }
                updatePlayIcon();
                break;
            case R.id.action_play_all:
                playFirstPlayable();
                break;
            case R.id.province_tv:
                showProvincePicker();
                break;
        }
    }

    private void setupPlaybackListener() {
        AudioPlayer.getInstance().setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // In play-all, the next row is played even if it is not playable in-app; only rows
                // without music are skipped.
                if (autoPlay) {
                    // Steps to the next row and skips rows with no music; with currentIndex 2 and
                    // row 3 empty, row 4 is played next.
                    currentIndex++;
                    while (adapter.getDataCount() > currentIndex && adapter.getItem(currentIndex).music == null) currentIndex++;
                    if (adapter.getDataCount() > currentIndex) {
                        playItem(adapter.getItem(currentIndex));
                    } else {
                        // Past the last row, play-all ends and every row's selection is cleared.
                        playing = false;
                        autoPlay = false;
                        playItem(null);
                    }
                } else {
                    // Outside play-all, playback stops after one track.
                    playing = false;
                    autoPlay = false;
                    playItem(null);
                }
            }
        });
    }

    private void playFirstPlayable() {
        playing = true;
        autoPlay = true;
        currentIndex = 0;
        // skip items that cannot be played in-app
        while (adapter.getDataCount() > currentIndex) {
            HeritageMusicItem item = adapter.getItem(currentIndex);
            if (item.music != null && MediaUrlUtils.isPlayable(item.music.url)) {
                playItem(item);
                return;
            }
            currentIndex++;
        }
    }

    private void showProvincePicker() {
        // The picker opens only once provinces are loaded; otherwise the load is started again and
        // a later tap opens it.
        if (provinces != null && provinces.size() > 0) {
            OptionsPickerView pvOption;
            com.bigkoo.pickerview.builder.OptionsPickerBuilder builder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(),
                    new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            HeritageMusicFrg.this.province = provinces.get(options1).name;
                            updateProvinceText();
                            onRefresh();
                        }
                    });
            builder.setContentTextSize(18);
            builder.isDialog(true);
            builder.setSubmitColor(Color.parseColor("#474747"));
            builder.setCancelColor(Color.parseColor("#474747"));
            pvOption = builder.build();
            // A single-level picker: only the province list is passed.
            pvOption.setNPicker(provinces, null, null);
            pvOption.show();
        } else {
            initData();
        }
    }

    private void updateProvinceText() {
        // An empty province falls back to the default name on screen.
        if (TextUtils.isEmpty(province)) {
            provinceView.setText("北京市");
        } else {
            provinceView.setText(province);
        }
    }

    private void updatePlayIcon() {
        // The stop icon shows while playing, the play icon otherwise.
        if (playing) {
            playIcon.setImageResource(R.drawable.icon_stop);
        } else {
            playIcon.setImageResource(R.drawable.icon_play);
        }
    }

    /**
     * Intentionally empty hook.
     */
    public void onNoMoreData() {

    }
}
