/*
 * Composes a feed entry from four included sub-layouts under a LinearLayout root and fans the
 * parent's two variables out to them. setListener and setFeed store their values and raise bits
 * 0x1 and 0x2; invalidateAll sets 0x4 and also invalidates every child. executeBindings pushes the
 * listener and the feed into each child through that child's own setter, then runs the children's
 * pending bindings in the same pass. Taps on the root reach onPositionClick, which hands the view
 * and the current feed to the listener.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.R;
import com.norvador.sjhw.adapter.item.FeedListItem;
import com.norvador.sjhw.listener.ViewClickListener;

public class FeedContentBinding extends BindableBinding implements ViewClickListener.ClickCallback {
    
    
    private long mDirtyFlags = -1L;
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // One include group, on the root at slot 0, lists four layouts in order. The int array
        // places their bindings in slots 1 to 4, which the constructor casts to the child binding
        // types.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"rv_iv_feed_index_header", "rv_iv_feed_info_of_content", "rv_iv_feed_info_of_content_video", "rv_iv_feed_info_of_share"},
            new int[] {1, 2, 3, 4},
            new int[] {R.layout.rv_iv_feed_index_header,
                R.layout.rv_iv_feed_info_of_content,
                R.layout.rv_iv_feed_info_of_content_video,
                R.layout.rv_iv_feed_info_of_share});
        // No views are found by id, so only the root and the four included bindings occupy slots.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mRootLayout;
    @Nullable
    private final com.norvador.sjhw.binding2.BindingBaseB mItemInfoContent;
    @Nullable
    private final com.norvador.sjhw.binding2.FeedVideoBinding mItemInfoContentVideo;
    @Nullable
    private final com.norvador.sjhw.binding2.FilterBarBinding mItemShareInfo;
    @Nullable
    private final com.norvador.sjhw.binding2.CommentUserBinding mItemIndexHeader;
    
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    
    public FeedContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    private FeedContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mItemIndexHeader = (com.norvador.sjhw.binding2.CommentUserBinding) bindings[1];
        // Each child is registered as contained in this binding, so its rebind requests are routed
        // through this parent.
        setContainedBinding(this.mItemIndexHeader);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mItemInfoContent = (com.norvador.sjhw.binding2.BindingBaseB) bindings[2];
        setContainedBinding(this.mItemInfoContent);
        this.mItemInfoContentVideo = (com.norvador.sjhw.binding2.FeedVideoBinding) bindings[3];
        setContainedBinding(this.mItemInfoContentVideo);
        this.mItemShareInfo = (com.norvador.sjhw.binding2.FilterBarBinding) bindings[4];
        setContainedBinding(this.mItemShareInfo);
        setRootTag(root);
        mCallback1 = new ViewClickListener(this, 1);
        // This call comes last because it dereferences all four child fields, which must already
        // be assigned.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // A full refresh of the parent also redraws every included layout, not just the root.
        mItemIndexHeader.invalidateAll();
        mItemInfoContent.invalidateAll();
        mItemInfoContentVideo.invalidateAll();
        mItemShareInfo.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked in declaration order, stopping at the first that has work.
        if (mItemIndexHeader.hasPendingBindings()) { return true; }
        if (mItemInfoContent.hasPendingBindings()) { return true; }
        if (mItemInfoContentVideo.hasPendingBindings()) { return true; }
        if (mItemShareInfo.hasPendingBindings()) { return true; }
        return false;
    }
    
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Every child receives the same owner as the parent.
        mItemIndexHeader.setLifecycleOwner(lifecycleOwner);
        mItemInfoContent.setLifecycleOwner(lifecycleOwner);
        mItemInfoContentVideo.setLifecycleOwner(lifecycleOwner);
        mItemShareInfo.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 goes to setListener and id 3 to setFeed; other ids return false.
        if (2 == variableId) {
            setListener((ItemClickListener) variable);
        } else if (3 == variableId) {
            setFeed((FeedListItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setListener(@Nullable ItemClickListener Listener) {
        this.adapterHandler = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setFeed(@Nullable FeedListItem Feed) {
        this.model = Feed;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemClickListener Feed = null;
        FeedListItem dFeed = null;
    
        Feed = this.adapterHandler;
        dFeed = this.model;
    
        // 0x5 means a listener change or a full refresh. The same listener reaches each child, but
        // each through a differently named setter, so a renamed child variable must be updated
        // here.
        if ((dirtyFlags & 0x5L) != 0) {
    
            this.mItemIndexHeader.setClickListener(Feed);
            this.mItemInfoContent.setListener(Feed);
            this.mItemInfoContentVideo.setAdapter(Feed);
            this.mItemShareInfo.setSelectedItem(Feed);
        }
        // 0x6 means a feed change or a full refresh; each child receives the same FeedListItem,
        // possibly null.
        if ((dirtyFlags & 0x6L) != 0) {
    
            this.mItemIndexHeader.setUser(dFeed);
            this.mItemInfoContent.setFeed(dFeed);
            this.mItemInfoContentVideo.setFeedInfo(dFeed);
            this.mItemShareInfo.setFilterItem(dFeed);
        }
        // The root listener is attached only on a full refresh, because onPositionClick reads the
        // handler and feed at tap time.
        if ((dirtyFlags & 0x4L) != 0) {
    
            this.mRootLayout.setOnClickListener(mCallback1);
        }
        // Each child's pending work is executed now, so all four are current when this pass
        // returns rather than waiting for their own scheduled rebinds.
        executeBindingsOn(mItemIndexHeader);
        executeBindingsOn(mItemInfoContent);
        executeBindingsOn(mItemInfoContentVideo);
        executeBindingsOn(mItemShareInfo);
    }
    @Override
    public final void onPositionClick(int index, android.view.View view) {
        // adapterHandler != null
        boolean adapterHandlerJavaLangObjectNull = false;
        // model
        FeedListItem model = null;
        // adapterHandler
        ItemClickListener adapterHandler = null;
    
        // The index is not examined because the only callback uses index 1. Nothing is sent while
        // no listener is set.
        adapterHandler = this.adapterHandler;
        model = this.model;
        adapterHandlerJavaLangObjectNull = (adapterHandler) != (null);
        if (adapterHandlerJavaLangObjectNull) {
            adapterHandler.onItemClick(view, model);
        }
    }
}
