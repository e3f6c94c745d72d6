/*
 * Binds a header row whose title text comes from a StringItem's text. Setting the item stores it
 * in the inherited contentInfo field, marks bit 1 and requests a rebind; executeBindings then
 * copies the text into titleText. The empty-state image and count text are passed to
 * ContentItemBinding without being bound here.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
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
import com.norvador.sjhw.adapter.item.StringItem;

public class HeaderItemBinding2 extends ContentItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only iv_empty and tv_empty_count are found by view id, in slots 2 and 3; slot 0
        // (rootLayout) and slot 1 (titleText) come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_empty, 2);
        sViewsWithIds.put(R.id.tv_empty_count, 3);
    }

    @NonNull
    // views
    private final LinearLayout rootLayout;
    // state
    private long mDirtyFlags = -1L;

    public HeaderItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots in all. The zero passed to the parent constructor means no observables are
        // registered.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HeaderItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setClickHandler(@Nullable ItemClickListener clickHandler) {
    }

    public void setHeaderInfo(@Nullable StringItem headerInfo) {
        // Property id 3 matches the id setVariable uses for this setter.
        this.contentInfo = headerInfo;
        synchronized (this) {
            mDirtyFlags |= 1 << 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StringItem headerInfo = this.contentInfo;
        String headerInfoText = null;

        // Mask 6 covers bit 1 (new item) and bit 2 (full rebind). A null item leaves the text
        // null, and that null is passed on to setText.
        if ((dirtyFlags & 6) != 0) {


            if (headerInfo != null) {
                // read headerInfo.text
                headerInfoText = headerInfo.text;
            }
        }

        if ((dirtyFlags & 6) != 0) {

            TextViewBindingAdapter.setText(this.titleText, headerInfoText);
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
        synchronized (this) {
            // Assigning bit 2 drops other pending bits; bit 2 alone satisfies mask 6.
            mDirtyFlags = 1 << 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setClickHandler((ItemClickListener) variable);
        } else if (3 == variableId) {
            setHeaderInfo((StringItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
