/*
 * Binds a feed video row. The root relative layout and the video controller view are found at
 * inflation and passed to the superclass, but no data reaches them here. setAdapter and
 * setFeedInfo keep nothing and set no dirty bit, and executeBindings only clears the mask.
 * setVariable still returns true for ids 2 and 3, which route to those two setters, and false for
 * any other id.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvador.sjhw.R;

public class VideoItemBinding extends FeedVideoBinding {
    
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The controller is looked up by id and placed at slot 1 of the two-slot array from
        // mapBindings; the root layout takes slot 0.
        sViewsWithIds.put(R.id.video_controller, 1);
    }
    
    public VideoItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    
    @Override
    public void setAdapter(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener Adapter) {
    }

    @Override
    public void setFeedInfo(@Nullable com.norvador.sjhw.adapter.item.FeedItemBase FeedInfo) {
    }

    @Override
    protected void executeBindings() {
        // No view is read or written here. Clearing the mask is what makes hasPendingBindings
        // report false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report a pending binding until the
                // next executeBindings clears it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setAdapter((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setFeedInfo((com.norvador.sjhw.adapter.item.FeedItemBase) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    private VideoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.norvador.sjhw.briefing.video.FeedVideoControllerView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // rootLayout is the superclass field filled from slot 0; its binding tag is cleared once
        // it is stored.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
