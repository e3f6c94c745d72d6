/*
 * Binds one feed row. The feed item's display title goes to the title text, and its cover URL goes
 * to the rounded image. A click on the root row is passed to an item listener together with the
 * current feed item. Each setter stores a value, sets a dirty bit and requests a rebind.
 * executeBindings then takes and clears the bits under the object lock and refreshes only the
 * views whose inputs changed. The bits are 0x1 for the listener, 0x2 for the feed item and 0x4 for
 * a full refresh.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FeedItemBinding5 extends IconBinding implements com.norvador.sjhw.listener.ViewClickListener.ClickCallback  {

    /**
     * sIncludes and sViewsWithIds are both null because the layout has no included layouts and no
     * views found by id alone, so every mapped view is a bound one.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    /**
     * mapBindings fills a three-slot array: slot 0 is the root LinearLayout, slot 1 is the image
     * view handed to the parent, and slot 2 is the title text.
     */
    public FeedItemBinding5(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }
    private FeedItemBinding5(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches. None are watched here,
        // which is why onFieldChange returns false.
        super(component, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker that let mapBindings find this view.
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        // The click listener is built once, with this binding as its callback and source id 1.
        // executeBindings attaches it.
        this.clickListener = new com.norvador.sjhw.listener.ViewClickListener(this, 1);
        // This replaces the all-ones initial flags with just the full-refresh bit and schedules
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the listener and id 3 is the feed item. Any other id returns false, so
        // the caller knows this layout has no such variable.
        if (2 == variableId) {
            setListener((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setFeed((com.norvador.sjhw.adapter.item.FeedItemBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener Listener) {
        // Bit 0x1 triggers no view update in executeBindings. The listener is read only when a
        // click arrives.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setFeed(@Nullable com.norvador.sjhw.adapter.item.FeedItemBase FeedItem) {
        this.mFeedItem = FeedItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Both fields are read once into locals, so the null check and the call see the same listener.
     * With no listener set, the click is dropped. A null feed item is passed on as it is.
     */
    @Override
    public final void onPositionClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener listener = mListener;
        // feedItem
        com.norvador.sjhw.adapter.item.FeedItemBase feedItem = mFeedItem;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            listener.onItemClick(callbackArg_0, feedItem);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step. A setter that runs during the
            // pass therefore sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norvador.sjhw.adapter.item.FeedItemBase feedItem = mFeedItem;
        com.lornelio.malt.api.model.FeedInfo feedItemFeedInfo = null;
        java.lang.String feedItemFeedInfoCoverUrl = null;
        java.lang.String feedItemFeedInfoDisplayTitle = null;

        // Mask 0x6 covers a feed change or a full refresh. A null feed item or null feed info
        // leaves the title and cover URL null, and those nulls are still pushed to the views.
        if ((dirtyFlags & 0x6L) != 0) {



                if (feedItem != null) {
                    // read feedItem.feedInfo
                    feedItemFeedInfo = feedItem.feedInfo;
                }


                if (feedItemFeedInfo != null) {
                    // read feedItem.feedInfo.getDisplayTitle()
                    feedItemFeedInfoDisplayTitle = feedItemFeedInfo.getDisplayTitle();
                    // read feedItem.feedInfo.getCoverUrl()
                    feedItemFeedInfoCoverUrl = feedItemFeedInfo.getCoverUrl();
                }
        }
        // Only a full refresh attaches the click listener, since the listener never changes after
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, feedItemFeedInfoDisplayTitle);
            com.norvador.sjhw.binding.BindingAdapters2.loadGoodRoundedImage(this.imageView, feedItemFeedInfoCoverUrl);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
