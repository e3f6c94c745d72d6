/*
 * Binds one image row by passing the item's title string to loadGoodsImage for the image view.
 * Setting the item marks bit 0x1 and requests a rebind. Bit 0x2 is the full refresh set at
 * construction. Either bit makes executeBindings reload the image.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImageItemBinding2 extends ImageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ImageItemBinding2(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View view) {
        // The array has two slots: slot 0 is the root ConstraintLayout and slot 1 is the image
        // view passed to the parent.
        this(component, view, mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }
    private ImageItemBinding2(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This sets only the full-refresh bit 0x2, so the first pass loads the image even before
        // an item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only variable id 3, the item, is accepted. Any other id returns false, and a value of
        // the wrong type throws at the cast.
        if (3 == variableId) {
            setImageInfo((com.norvador.sjhw.adapter.item.TitleItem2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setImageInfo(@Nullable com.norvador.sjhw.adapter.item.TitleItem2 item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
            // The flags are copied and cleared under the lock, so a setter running during the pass
            // is picked up by the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norvador.sjhw.adapter.item.TitleItem2 item = mItem;
        java.lang.String itemTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null item leaves the title null, and that null is still passed to
                // loadGoodsImage.
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.norvador.sjhw.binding.BindingAdapters2.loadGoodsImage(this.imageView, itemTitle);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
