/*
 * Shows the video feed as a two-column grid, loaded a page at a time from ContentApi.listVideos.
 * onViewCreated wires the grid, pull-to-refresh and load-more, then asks for page 1. loadPage
 * sends current/pageSize as a JSON body, runs the request on the IO scheduler and delivers the
 * result on the main thread. A successful page 1 replaces the list and later pages are appended,
 * with pageIndex recording the last page that loaded. Success and failure both end in
 * finishLoading, and the adapter reads the shared videos list directly, so the list must change
 * only together with notifyDataSetChanged on the main thread.
 */
package com.norvador.sjhw.briefing.ui.videos;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.malt.api.model.CommonResult;
import com.lornelio.malt.api.model.FeedInfo;
import com.lornelio.malt.api.model.FeedVideoInfo;
import com.lornelio.malt.api.network.ResultObserver;
import com.lornelio.malt.api.service2.ContentApi;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.ImageUtils;
import com.norvador.sjhw.briefing.video.TheLandscapeVideoAct;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.solnorio.android.library.webase.navigation.Navigator;
import com.solnorio.android.retrofit.RequestBodies;
import com.solnorio.android.retrofit.RxUtils;
import com.solnorio.android.retrofit.ServiceHolder;
import com.solnorio.android.support.library.BaseWeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * The video tab: the video feed (ContentApi.listVideos) in two columns, cover and title; pull down
 * reloads page 1, pulling up loads the next page; a tap plays the video full screen (TheLandscapeVideoAct).
 */
public class VideoListFragment extends BaseWeFragment {

    /**
     * Sent as pageSize and also used to detect the last page: a full page of 10 keeps load-more
     * on, while a page of 7 turns it off.
     */
    private static final int PAGE_SIZE = 10;

    private RefreshLayout refreshLayout;
    private View emptyView;
    /**
     * The list the adapter reads by position; only onSuccess changes it.
     */
    private final List<FeedVideoInfo> videos = new ArrayList<>();
    private final VideoAdapter adapter = new VideoAdapter();
    /**
     * Last page that loaded successfully; it only moves on success, so a failed load-more asks for
     * the same page again next time.
     */
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_video_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        emptyView = view.findViewById(R.id.empty_view);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> loadPage(1));
        // Asks for the page after the last one that succeeded: after pages 1 and 2 loaded,
        // pageIndex is 2 and this requests page 3.
        refreshLayout.setOnLoadMoreListener(layout -> loadPage(pageIndex + 1));
        loadData();
    }

    @Override
    public void loadData() {
        // Restarts from page 1; onViewCreated calls this for the first load.
        loadPage(1);
    }

    private void loadPage(final int page) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("current", page);
        params.put("pageSize", PAGE_SIZE);
        ResultObserver<CommonResult<List<FeedVideoInfo>>> observer = new ResultObserver<CommonResult<List<FeedVideoInfo>>>() {
            @Override
            public void onSuccess(CommonResult<List<FeedVideoInfo>> result) {
                // A null result, a failed result or a null model leaves the list and pageIndex
                // unchanged; only the spinners are stopped.
                if (result != null && result.isSuccess() && result.model != null) {
                    // Page 1 is a refresh, so the old items are cleared first instead of being
                    // duplicated.
                    if (page == 1) {
                        videos.clear();
                    }
                    videos.addAll(result.model);
                    pageIndex = page;
                    adapter.notifyDataSetChanged();
                    // Each successful page re-decides load-more: 10 of 10 items keeps it on, 4 of
                    // 10 turns it off until a refresh brings a full page.
                    refreshLayout.setEnableLoadMore(result.model.size() >= PAGE_SIZE);
                }
                finishLoading();
            }

            @Override
            public void onFailure(Throwable t) {
                finishLoading();
            }
        };
        // The request runs on Schedulers.io and ioMainTransformer brings the result back to the
        // thread that touches the views.
        ServiceHolder.getInstance().create(ContentApi.class).listVideos(RequestBodies.toJsonBody(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.<CommonResult<List<FeedVideoInfo>>>ioMainTransformer())
                .subscribe(observer);
        // Handed to addDisposable so the request is tracked with the fragment's other
        // subscriptions.
        addDisposable(observer);
    }

    private void finishLoading() {
        // Both indicators are stopped because the load does not record whether a refresh or a
        // load-more started it.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Judged on the list after the load: a failed first load shows the empty view, while a
        // failed later page keeps the items already shown.
        emptyView.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class VideoAdapter extends RecyclerView.Adapter<VideoHolder> {
        @NonNull
        @Override
        public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_video, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
            // The item is captured at bind time, and the click below opens this same item.
            final FeedVideoInfo video = videos.get(position);
            holder.title.setText(video.title);
            ImageUtils.loadImage(holder.cover, video.videoCover);
            holder.itemView.setOnClickListener(v -> {
                // Cells without a url ignore taps.
                if (video.url != null && !video.url.isEmpty()) {
                    Bundle extras = new Bundle();
                    // TheLandscapeVideoAct reads this FeedInfo under FEED_KEY; no PROGRESS_KEY is
                    // passed, so playback starts from the beginning.
                    extras.putSerializable(TheLandscapeVideoAct.FEED_KEY, new FeedInfo(video));
                    Navigator.startActivityWithExtras(v.getContext(), TheLandscapeVideoAct.class, extras);
                }
            });
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }
    }

    private static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        VideoHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.video_cover);
            title = itemView.findViewById(R.id.video_title);
        }
    }
}
