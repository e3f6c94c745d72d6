/*
 * Loads an image into a card, using a TextItem's text as the image URL, and forwards card taps to
 * an ItemClickListener. setAdapter and setItem store their values and set dirty bits 0x1 and 0x2;
 * invalidateAll sets 0x4. executeBindings applies only what the bits call for. Taps reach onClick
 * through mCallback1, and onClick reads the adapter and item current at tap time.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.google.android.material.card.MaterialCardView;
import com.norvador.sjhw.binding.listener.OnClickListener;
import com.norvador.sjhw.adapter.item.TextItem;
import com.norvador.sjhw.binding.BindingAdapters2;

public class ImageCardBinding extends ImageCardBindingBase implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final MaterialCardView cardView;
    @NonNull
    private final ImageView imageView;
    // listeners
    private final View.OnClickListener mCallback1;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public ImageCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, both found by binding tags: the MaterialCardView root at index 0 and its
        // ImageView at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ImageCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Sets 0x4 so the first pass attaches the card listener and runs the image load, even
        // before any item is set.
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
            setAdapter((ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setItem((TextItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter( @Nullable ItemClickListener Adapter) {
        this.adapter = Adapter;
        // Adapter changes touch no view: 0x1 & 0x6 is 0, so the next pass only clears the bit.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setItem( @Nullable TextItem item) {
        this.item = item;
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
        // adapter
        ItemClickListener adapter = this.adapter;
        // item
        TextItem item = this.item;

        // A tap with no adapter is ignored; the item passed on may be null.
        if (adapter != null) {
            adapter.onItemClick(callbackArg_0, item);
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
        // item != null ? item.text : null
        String itemText = null;
        // item
        TextItem item = this.item;

        // Reads the text when the item bit or the full-refresh bit is set; with no item the loader
        // gets null.
        if ((dirtyFlags & 0x6L) != 0 && item != null) {
            itemText = item.text;
        }
        // Only a full refresh attaches the listener; the callback object is fixed, so data changes
        // need not reattach it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cardView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters2.loadImageUrl(this.imageView, itemText);
        }
    }
}
