/*
 * Binds a GoodsListItem to a single ImageView by loading the goods image URL through
 * BindingAdapters2.loadRoundedImage. setItem stores the item, sets bit 1 of mDirtyFlags and
 * requests a rebind, while invalidateAll sets bit 2 for a full refresh. executeBindings redraws
 * the image whenever either bit is set.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lornelio.malt.api.model.GoodsInfo;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.adapter.item.GoodsListItem;

public class GoodsImageBinding extends ModelItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ImageView mboundView0;
    private long mDirtyFlags = -1;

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
        synchronized (this) {
            // Assigned rather than ORed; bit 2 alone passes the mask 3 test in executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public GoodsImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private GoodsImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are used, so the local field count passed up is 0 and onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0);
        ImageView imageView = (ImageView) bindings[0];
        this.mboundView0 = imageView;
        imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 3 is the only variable; any other id returns false.
        if (3 != variableId) {
            return false;
        }
        setItem((GoodsListItem) variable);
        return true;
    }

    public void setItem(@Nullable GoodsListItem item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GoodsListItem goodsListItem = this.item;
        String goodsGcsUrl2 = null;
        // Mask 3 covers both bits. Example: setItem(null) sets bit 1, goods stays null, and
        // loadRoundedImage receives a null URL.
        GoodsInfo item = ((dirtyFlags & 3) == 0 || goodsListItem == null) ? null : goodsListItem.goods;
        if (!((dirtyFlags & 3) == 0 || item == null)) {
            goodsGcsUrl2 = item.getImageUrl();
        }
        if ((dirtyFlags & 3) != 0) {
            BindingAdapters2.loadRoundedImage(this.mboundView0, goodsGcsUrl2);
        }
    }
}
