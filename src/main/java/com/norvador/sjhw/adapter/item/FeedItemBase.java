/*
 * Shared state for feed items backed by a FeedInfo: plain selected and enabled flags plus
 * observable expanded, liked and collected flags. Both constructors call VideoManager's init
 * before they store the feed.
 */
package com.norvador.sjhw.adapter.item;

import androidx.databinding.ObservableBoolean;

import com.lornelio.malt.api.model.FeedInfo;
import com.solnorio.android.library.webase.core.WebaseManager;
import com.norvador.sjhw.briefing.video.VideoManager;

public abstract class FeedItemBase extends BaseItem {
    public FeedInfo feedInfo;
    public boolean selected = false;
    public boolean enabled = true;

    public FeedItemBase(FeedInfo feedInfo) {
        VideoManager.getInstance().init();
        this.feedInfo = feedInfo;
    }

    public ObservableBoolean expanded = new ObservableBoolean(true);

    /**
     * Asks WebaseManager with the feed's userId on every call instead of caching the answer, so
     * feedInfo must be non-null here.
     */
    public boolean isFollowed() {
        return WebaseManager.hasAlias(feedInfo.userId);
    }

    public ObservableBoolean liked = new ObservableBoolean(false);
    public ObservableBoolean collected = new ObservableBoolean(false);

    public FeedItemBase(FeedInfo feedInfo, boolean selected) {
        VideoManager.getInstance().init();
        this.feedInfo = feedInfo;
        this.selected = selected;
    }
}
