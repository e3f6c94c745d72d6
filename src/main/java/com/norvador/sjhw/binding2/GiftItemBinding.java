/*
 * Binds a GiftItem to a card showing the gift image, its point value and its name, with two
 * clickable regions that each forward the item to an ItemClickListener. setGift and setListener
 * store values in fields of ItemTextBinding, set mDirtyFlags bits (1 listener, 2 gift, 4 full
 * refresh) and request a rebind. executeBindings clears the bits and updates only the views they
 * select. Two ViewClickListener instances carry click ids 1 and 2, and onPositionClick branches on
 * that id.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.GiftInfo;
import com.google.android.material.card.MaterialCardView;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.adapter.item.GiftItem;
import com.norvador.sjhw.listener.ViewClickListener;

public class GiftItemBinding extends ItemTextBinding implements ViewClickListener.ClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final MaterialCardView mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    private long mDirtyFlags = -1;
    /**
     * Click id 1, attached to the ConstraintLayout mboundView1 on a full refresh.
     */
    @Nullable
    private final View.OnClickListener mcallback20;
    /**
     * Click id 2, attached to textView1 on a full refresh.
     */
    @Nullable
    private final View.OnClickListener mcallback21;

    @Override // com.norvador.sjhw.listener.ViewClickListener.ClickCallback
    public final void onPositionClick(int clickId, View v) {
        // Both ids make the same call with the gift current at click time; only the view argument
        // differs, and a null listener ignores the click.
        if (clickId == 1) {
            ItemClickListener listener = this.realListener;
            GiftItem giftItem = this.gift;
            if (listener != null) {
                listener.onItemClick(v, giftItem);
            }
        } else if (clickId == 2) {
            ItemClickListener listener2 = this.realListener;
            GiftItem giftItem2 = this.gift;
            if (listener2 != null) {
                listener2.onItemClick(v, giftItem2);
            }
        }
    }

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
            // Bit 4 alone makes executeBindings redo the gift views (mask 6) and reattach both
            // click listeners (mask 4).
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public GiftItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private GiftItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the image, and slots 5, 4 and 3 are passed in that order to the
        // ItemTextBinding constructor, which assigns the inherited text view fields.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[3]);
        this.imageView2.setTag(null);
        MaterialCardView materialCardView = (MaterialCardView) bindings[0];
        this.mboundView0 = materialCardView;
        materialCardView.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
        this.mboundView1 = constraintLayout;
        constraintLayout.setTag(null);
        this.textView1.setTag(null);
        this.textView2.setTag(null);
        this.textView3.setTag(null);
        setRootTag(root);
        // These ids must match the branches in onPositionClick.
        this.mcallback21 = new ViewClickListener(this, 2);
        this.mcallback20 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 3 sets the gift and id 2 the listener; other ids return false.
        if (3 == variableId) {
            setGift((GiftItem) variable);
        } else if (2 != variableId) {
            return false;
        } else {
            setListener((ItemClickListener) variable);
        }
        return true;
    }

    public void setGift(@Nullable GiftItem gift) {
        this.gift = gift;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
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
        String str2;
        String str3;
        int i;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GiftItem giftItem = this.gift;
        // Example: a listener-only change leaves the snapshot at 1, so item stays null and no view
        // is updated below; the listener is only read when a click happens.
        GiftInfo item = ((dirtyFlags & 6) == 0 || giftItem == null) ? null : giftItem.giftInfo;
        // A missing gift or giftInfo yields a null image URL, a null name and a point of 0.
        if ((dirtyFlags & 6) == 0 || item == null) {
            str2 = null;
            i = 0;
            str3 = null;
        } else {
            String gift2 = item.gift;
            String giftImg = item.giftImg;
            str2 = gift2;
            i = item.point;
            str3 = giftImg;
        }
        if ((dirtyFlags & 6) != 0) {
            BindingAdapters2.loadImageUrl(this.imageView2, str3);
            // The point is shown as its decimal string, so a point of 15 displays as 15, and a
            // missing gift as 0.
            TextViewBindingAdapter.setText(this.textView2, String.valueOf(i));
            TextViewBindingAdapter.setText(this.textView3, str2);
        }
        if ((dirtyFlags & 4) != 0) {
            this.mboundView1.setOnClickListener(this.mcallback20);
            this.textView1.setOnClickListener(this.mcallback21);
        }
    }
}
