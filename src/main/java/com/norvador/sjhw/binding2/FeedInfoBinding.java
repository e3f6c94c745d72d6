/*
 * Binds one FeedItemBase to a card layout: a cover image, a formatted page-view count, display
 * text, and two containers driven by the item's enabled flag. A click on the inner LinearLayout
 * forwards the item to an ItemClickListener. setFeed and setListener store values in fields of
 * ImageItemBinding, set bits in mDirtyFlags and request a rebind. executeBindings later snapshots
 * and clears those bits and updates only the views the bits select, with bit 1 for the listener,
 * bit 2 for the feed and bit 4 for a full refresh. The listener is never pushed into a view;
 * onPositionClick reads it at click time.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.FeedInfo;
import com.google.android.material.card.MaterialCardView;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.listener.ViewClickListener;

public class FeedInfoBinding extends ImageItemBinding implements ViewClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final MaterialCardView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    /**
     * Starts at -1 (all bits), but the constructor's invalidateAll replaces it with 4 before any
     * binding runs; every read and write happens inside synchronized(this).
     */
    private long mDirtyFlags = -1;
    /**
     * Created once in the constructor with click id 1 and attached to mboundView1 only on a full
     * refresh.
     */
    @Nullable
    private final View.OnClickListener mcallback23;

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        // Assigns rather than ORs: bit 4 alone already makes executeBindings redo every view,
        // because both its mask 6 and mask 4 include that bit.
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public FeedInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and collects seven views into an array indexed by
        // binding slot; with no includes and no extra view ids, both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FeedInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes the inherited imageView that executeBindings loads the cover into; each
        // bound view then has the tag mapBindings used to find it cleared.
        super(bindingComponent, root, 0, (ImageView) bindings[2]);
        MaterialCardView materialCardView = (MaterialCardView) bindings[0];
        this.mboundView0 = materialCardView;
        materialCardView.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.mboundView1 = linearLayout;
        linearLayout.setTag(null);
        ImageView imageView = (ImageView) bindings[3];
        this.mboundView3 = imageView;
        imageView.setTag(null);
        LinearLayout linearLayout2 = (LinearLayout) bindings[4];
        this.mboundView4 = linearLayout2;
        linearLayout2.setTag(null);
        TextView textView2 = (TextView) bindings[5];
        this.mboundView5 = textView2;
        textView2.setTag(null);
        TextView textView3 = (TextView) bindings[6];
        this.mboundView6 = textView3;
        textView3.setTag(null);
        this.imageView.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll must come last so the
        // first pass sees every field already assigned.
        setRootTag(root);
        this.mcallback23 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 3 maps to the feed and id 2 to the listener; any other id returns false so
        // the caller knows this layout has no such variable.
        if (3 == variableId) {
            setFeed((FeedItemBase) variable);
        } else if (2 != variableId) {
            return false;
        } else {
            setListener((ItemClickListener) variable);
        }
        return true;
    }

    public void setFeed(@Nullable FeedItemBase feed) {
        this.feed = feed;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Observers of property 3 are told first; the views themselves change only when
        // executeBindings runs.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setListener(@Nullable ItemClickListener listener) {
        this.realListener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        FeedInfo feedInfo;
        String str;
        String str2;
        boolean z;
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter that runs during binding sets a fresh
            // bit and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FeedItemBase feedItemBase2 = this.feed;
        int i = 0;
        String str3 = null;
        // Example: after only setListener the snapshot is 1, 1 & 6 is 0, so feedInfo stays null
        // and no view below is touched. A null feed with bit 2 set also leaves feedInfo null, so
        // the views get null text, a null URL and a count of 0.
        if ((dirtyFlags & 6) == 0 || feedItemBase2 == null) {
            feedInfo = null;
            z = false;
        } else {
            feedInfo = feedItemBase2.feedInfo;
            z = feedItemBase2.enabled;
        }
        if (feedInfo != null) {
            str2 = feedInfo.getDisplayText();
            i = feedInfo.pageView;
            str = feedInfo.getCoverUrl();
        } else {
            str = null;
            str2 = null;
        }
        // Bit 4 is set only by invalidateAll, so the click listener is attached once per full
        // refresh.
        if ((dirtyFlags & 4) != 0) {
            this.mboundView1.setOnClickListener(this.mcallback23);
        }
        if ((dirtyFlags & 6) != 0) {
            BindingAdapters3.setGone(this.mboundView3, z);
            BindingAdapters3.setVisible(this.mboundView4, z);
            // The page-view count falls back to 0 when no feed info exists and is formatted by
            // TextFormatter before display.
            str3 = com.solnorio.android.library.webase.util.TextFormatter.formatCount(i);
            TextViewBindingAdapter.setText(this.mboundView5, str3);
            TextViewBindingAdapter.setText(this.mboundView6, str2);
            BindingAdapters2.loadImageUrl(this.imageView, str);
        }
    }

    @Override // com.norvador.sjhw.listener.ViewClickListener.ClickCallback
    public final void onPositionClick(int clickId, View v) {
        // Listener and feed are read at click time, so the latest values apply even if
        // executeBindings has not run since they were set; a null listener makes the click do
        // nothing, while a null feed is passed through.
        ItemClickListener itemClickListener = this.realListener;
        FeedItemBase feedItemBase = this.feed;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, feedItemBase);
        }
    }
}
