/*
 * Binds a feed entry into a row whose root and ExpandLayout both report taps to an
 * ItemClickListener. The entry's FeedInfo goes to BindingAdapters.setFeedMoreText for the
 * expandable text. The setters store into fields inherited from BindingBaseB and set dirty bits
 * 0x1 (listener) and 0x2 (feed); invalidateAll sets 0x4. executeBindings turns the bits into view
 * updates, and two OnClickListener instances route taps back into onClick by callback id.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.FeedInfo;
import com.norvador.sjhw.binding.listener.OnClickListener;
import com.norvador.sjhw.adapter.item.FeedItemBase;
import com.norvador.sjhw.binding.BindingAdapters;
import com.zld.expandlayout.ExpandLayout;

public class FeedItemBinding7 extends BindingBaseB implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ExpandLayout expandLayout;
    // listeners
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public FeedItemBinding7(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, both found by binding tags since there is no id map: index 0 is the root
        // LinearLayout, index 1 the ExpandLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FeedItemBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.expandLayout = (ExpandLayout) bindings[1];
        this.expandLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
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
        if (2 == variableId) {
            setListener((ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setFeed((FeedItemBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener( @Nullable ItemClickListener Adapter) {
        // Stored in the inherited adapter field that onClick reads. Bit 0x1 is outside the 0x6
        // masks, so only taps see the change.
        this.adapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setFeed( @Nullable FeedItemBase feedInfo) {
        // Held in the inherited feedItem field; bit 0x2 makes the next pass re-read its feedInfo.
        this.feedItem = feedInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int callbackId, View callbackArg_0) {
        // localize variables for thread safety
        switch(callbackId) {
        // Both branches do the same work: read the listener and feed at tap time, then pass the
        // tapped view and the whole FeedItemBase. Nothing happens when no listener is set.
        case 1: {
            // adapter
            ItemClickListener adapter = this.adapter;
            // feedInfo
            FeedItemBase feedInfo = feedItem;
            if (adapter != null) {
                adapter.onItemClick(callbackArg_0, feedInfo);
            }
            break;
        }
        case 2: {
            // adapter
            ItemClickListener adapter = this.adapter;
            // feedInfo
            FeedItemBase feedInfo = feedItem;
            if (adapter != null) {
                adapter.onItemClick(callbackArg_0, feedInfo);
            }
            break;
        }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // feedInfo
        FeedItemBase feedInfo = feedItem;
        // feedInfo != null ? feedInfo.feedInfo : null
        FeedInfo feedInfoFeedInfo = null;

        // For a null item feedInfoFeedInfo stays null, and setFeedMoreText below receives null.
        // Flags 0x2 give 0x2 & 0x6 = 0x2, so the value is read; flags 0x1 give 0, which skips both
        // this and the text update.
        if ((dirtyFlags & 0x6L) != 0 && feedInfo != null) {
            feedInfoFeedInfo = feedInfo.feedInfo;
        }
        // Listeners are attached only on a full refresh (0x4), which the constructor's
        // invalidateAll first requests.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
            this.expandLayout.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.setFeedMoreText(this.expandLayout, feedInfoFeedInfo);
        }
    }
}
