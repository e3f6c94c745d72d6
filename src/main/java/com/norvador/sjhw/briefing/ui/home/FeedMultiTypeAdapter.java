/*
 * Adapts a load-more list of BaseItem entries into feed cells of two layouts, an image grid cell
 * and a video cell, using each layout resource id as its view type. onCreateViewHolder builds
 * holders for those two types and passes any other type to LoadMoreAdapter. onBindViewHolder casts
 * each data item to FeedItemBase, hands video holders to their FeedVideoControllerView, then lets
 * the base class finish binding. When a video holder leaves the window its player is released, so
 * playback does not outlive the visible cell.
 */
package com.norvador.sjhw.briefing.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivex.sunflower.uniqueadapter.library.BindingViewHolder;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lorrivex.sunflower.view.LoadMoreAdapter;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.BaseItem;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.briefing.video.FeedVideoControllerView;

public class FeedMultiTypeAdapter extends LoadMoreAdapter<BaseItem> {

    public FeedMultiTypeAdapter(FragmentManager fm) {
        super();
    }

    public void setItemListener(ItemClickListener<BaseItem> listener) {
        setOnItemClickListener(listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only data rows are bound here; header and footer positions skip this method's work
        // entirely, including the super call.
        if (isDataItem(position)) {
            // Every data item must be a FeedItemBase; any other BaseItem subclass throws
            // ClassCastException here.
            FeedItemBase vo = (FeedItemBase)getItem(position);
            if (holder instanceof ImageViewHolder) {
                bindImage((ImageViewHolder)holder, vo);
            } else if (holder instanceof VideoViewHolder) {
                bindVideo((VideoViewHolder)holder, vo);
            }
            // The base bind runs after the typed binding, and only for data rows.
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are layout resource ids, so comparing against R.layout values picks the cell;
        // any other type falls through to the base class.
        if (isItemViewType(viewType)) {
            if (viewType == R.layout.view_feed_grid_image_cell) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_feed_grid_image_cell, parent, false);
                return new BindingViewHolder(itemView);
            } else if (viewType == R.layout.rv_iv_feed_index_of_video) {
                // Inflated through DataBindingUtil but only the root view is kept; the holder then
                // looks up the controller view by id.
                View itemView = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.rv_iv_feed_index_of_video, parent, false).getRoot();
                return new VideoViewHolder(itemView);
            }
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    private void bindImage(ImageViewHolder holder, FeedItemBase vo) {

    }

    private void bindVideo(VideoViewHolder holder, FeedItemBase vo) {
        holder.player.bindFeed(vo);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Releases the player whenever a video cell is detached, for example when it scrolls off
        // screen.
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder)holder).releasePlayer();
        }
    }

    public class ImageViewHolder extends BindingViewHolder {

        protected ImageViewHolder() {
            super(null);
        }
    }

    public class VideoViewHolder extends BindingViewHolder {

        /**
         * Null when the inflated layout has no video_controller view, which releasePlayer checks
         * before releasing.
         */
        public FeedVideoControllerView player;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ViewGroup playerLayout = itemView.findViewById(R.id.player_layout);
            player = (FeedVideoControllerView) itemView.findViewById(R.id.video_controller);
        }

        public void releasePlayer() {
            if (player != null) {
                player.release();
            }
        }

    }
}
