/*
 * Binds a search result to a title view that setSearchHighlight fills from the item's SearchInfo,
 * and routes taps on the row layout to an adapter listener. The listener and the item are stored
 * by setListener and setItem, which set dirty bits 0x1 and 0x2 under synchronized(this) and
 * request a rebind. executeBindings clears those bits, attaches the click callback on a full
 * invalidation and refreshes the highlight when the item changes. onPositionClick reads the
 * listener and model at tap time.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SearchItemBinding extends com.norvador.sjhw.binding2.TitleTextBinding implements com.norvador.sjhw.listener.ViewClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public SearchItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the row layout and 1 the title view, both found through binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SearchItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.norvador.sjhw.listener.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 drives both the listener attachment and the highlight refresh.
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
        // Id 2 sets the listener and id 3 sets the item; a value of the wrong type throws
        // ClassCastException, and other ids return false.
        if (2 == variableId) {
            setListener((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setItem((com.norvador.sjhw.adapter.item.SearchItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            // Bit 0x1 is never tested alone in executeBindings, so a listener change only takes
            // effect at the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setItem(@Nullable com.norvador.sjhw.adapter.item.SearchItem Item) {
        this.model = Item;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so a new item refreshes the highlighted title.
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
            // The flags are copied and cleared in one locked step, so a later setter call
            // schedules a new pass.
            mDirtyFlags = 0;
        }
        com.lornelio.malt.api.model.SearchInfo searchInfo = null;
        com.norvador.sjhw.adapter.item.SearchItem searchItem = model;

        if ((dirtyFlags & 0x6L) != 0) {

                if (searchItem != null) {
                    // A null item leaves searchInfo null, and that null is passed on to
                    // setSearchHighlight.
                    searchInfo = searchItem.searchInfo;
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on full invalidation, because mCallback5 never changes after
            // construction.
            this.rootLayout.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.norvador.sjhw.binding.BindingAdapters.setSearchHighlight(this.titleText, searchInfo);
        }
    }

    @Override
    public final void onPositionClick(int position, android.view.View view) {
        com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener adapterHandler = this.listener;
        // Both values are read at tap time, so the latest listener and item are used.
        com.norvador.sjhw.adapter.item.SearchItem model = this.model;

        // With no listener set, the tap is ignored.
        if (adapterHandler != null) {
            adapterHandler.onItemClick(view, model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
