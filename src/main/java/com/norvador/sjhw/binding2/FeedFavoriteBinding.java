/*
 * Binds a favorited feed entry row from a FeedMOItem: the feed title, a type label set by
 * setCollectType, and a line made of a fixed prefix plus the creation time formatted as
 * yyyy/MM/dd. Setters store the click handler (bit 0x1), the long-click handler (0x2) and the item
 * (0x4) into superclass fields, mark mDirtyFlags and request a rebind. Bit 0x8 is the full refresh
 * set by invalidateAll. executeBindings refreshes the texts when 0x4 or 0x8 is set, and attaches
 * both listeners to rootLayout only on 0x8.
 */
package com.norvador.sjhw.binding2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.listener.ViewClickListener;
import com.norvador.sjhw.listener.ViewLongClickListener;

/**
 * Implements both callbacks so that rootLayout's click and long-click listeners can hand their
 * events back to this binding.
 */
public class FeedFavoriteBinding extends ShopBinding  implements ViewLongClickListener.LongClickCallback, ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView titleText3;
    /**
     * There is one listener of each kind, so the ids 2 and 1 given here are never checked in the
     * callbacks.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private  long mDirtyFlags = -1L;


    public FeedFavoriteBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Four slots: 0 is the root ConstraintLayout, 1 and 2 are the superclass's titleText and
        // footerText, and 3 is titleText3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FeedFavoriteBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]);
        this.titleText3 = (android.widget.TextView) bindings[3];
        this.titleText3.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.footerText.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback2 = new com.norvador.sjhw.listener.ViewLongClickListener(this, 2);
        mCallback1 = new com.norvador.sjhw.listener.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough, since it falls inside mask 0xc for the texts and mask 0x8
                // for the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 2 is the click handler, 1 the long-click handler and 3 the item. Any other
        // id returns false.
        boolean variableSet = true;
        if (2 == variableId) {
            setClickHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (1 == variableId) {
            setLongClickHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener) variable);
        }
        else if (3 == variableId) {
            setFeedItem((com.norvador.sjhw.adapter.item.FeedMOItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // Neither handler bit is tested in executeBindings, because both handlers are read
            // when the event happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setLongClickHandler(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener LongClickHandler) {
        this.selectionHandler = LongClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setFeedItem(@Nullable com.norvador.sjhw.adapter.item.FeedMOItem FeedItem) {
        this.shopInfo = FeedItem;
        synchronized(this) {
            // 0x4 falls inside mask 0xc, so the title, type and date line are all recomputed on
            // the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norvador.sjhw.adapter.item.FeedMOItem shopInfo = this.shopInfo;

        java.lang.String shopInfoFeedType = null;
        java.lang.String shopInfoFeedTitle = null;
        java.lang.String back = null;
        com.lornelio.malt.api.model.FeedMO shopInfoFeed = null;
        long shopInfoFeedCreateTime = 0;

        if ((dirtyFlags & 0xcL) != 0) {



                if (shopInfo != null) {
                    // read shopInfo.feed
                    shopInfoFeed = shopInfo.feed;
                }


                // If the item or its feed is null, title and type stay null and createTime stays
                // 0. That 0 is still formatted, so the prefix line is always set.
                if (shopInfoFeed != null) {
                    // read shopInfo.feed.type
                    shopInfoFeedType = shopInfoFeed.type;
                    // read shopInfo.feed.title
                    shopInfoFeedTitle = shopInfoFeed.title;
                    // read shopInfo.feed.createTime
                    shopInfoFeedCreateTime = shopInfoFeed.createTime;
                }


            // prefix followed by the formatted creation date
            back = ("收藏于：") + (app.util.CommonUtils.formatTime(shopInfoFeedCreateTime, "yyyy/MM/dd"));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText3, back);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, shopInfoFeedTitle);
            com.norvador.sjhw.binding.BindingAdapters.setCollectType(this.footerText, shopInfoFeedType);
        }
        // Attached only on a full refresh. Later item or handler changes need no reattachment.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(mCallback1);
            this.rootLayout.setOnLongClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    @Override
    public final boolean onItemLongClick(int position, android.view.View view) {
        com.lorrivex.sunflower.uniqueadapter.library.ItemLongClickListener selectionHandler = this.selectionHandler;
        com.norvador.sjhw.adapter.item.FeedMOItem shopInfo = this.shopInfo;
        // Returns false when no long-click handler is set. The position argument is ignored.
        return (selectionHandler != null) ? selectionHandler.onItemLongClick(view, shopInfo) : false;
    }
    @Override
    public final void onPositionClick(int position, android.view.View view) {
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler = this.clickHandler;
        com.norvador.sjhw.adapter.item.FeedMOItem shopInfo = this.shopInfo;
        // With no click handler set, the click is dropped.
        if ((clickHandler) != null) {
            clickHandler.onItemClick(view, shopInfo);
        }
    }
}
