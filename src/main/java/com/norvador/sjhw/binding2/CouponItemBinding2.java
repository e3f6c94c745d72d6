/*
 * Binds a coupon row: it maps a root LinearLayout and two TextViews out of the inflated view, then
 * writes the coupon's price text and name into them. Setters mark bits in dirtyFlags and request a
 * rebind, and executeBindings later takes a snapshot of those bits and clears them, touching only
 * views whose inputs changed. Clicks on the root pass through a ViewClickListener into
 * onPositionClick, which forwards the current item to the current listener.
 */
package com.norvador.sjhw.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.CouponInfo;
import com.norvador.sjhw.briefing.ui.main.CouponItem;
import com.norvador.sjhw.listener.ViewClickListener;

public class CouponItemBinding2 extends CouponBaseBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Bit 1 marks the listener, bit 2 the item and bit 4 a full rebind. It starts at -1, and the
     * constructor's invalidateAll replaces that with 4.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView priceView;
    @NonNull
    private final TextView nameView;
    @Nullable
    private final View.OnClickListener clickListener;

    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    public CouponItemBinding2(@Nullable DataBindingComponent component, @NonNull View view) {
        // mapBindings collects three views into an array using the layout's binding tags; no ids
        // or included layouts are needed, so both lookup tables are null.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, includedLayouts, viewsWithIds));
    }

    public void setListener(@Nullable ItemClickListener listener){
        this.listener = listener;
        synchronized(this) {
            // Bit 1 is outside the 6L mask used in executeBindings, so changing only the listener
            // rewrites no view; onPositionClick reads the new listener when a click happens.
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, View v) {
        boolean listenerNotNull = false;
        ItemClickListener listener;
        CouponItem item;
        // Both fields are read when the click happens, so a click always uses the latest item and
        // listener; the position argument is not consulted.
        listener = this.listener;
        item = this.mainItem;
        listenerNotNull = listener != null;
        if (listenerNotNull) {
            listener.onItemClick(v, item);
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The snapshot and reset happen under the lock, so a setter that runs while bindings
            // execute leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        CouponItem mainItem = this.mainItem;
        CouponInfo item = null;
        // This is nonzero when the item changed (bit 2) or a full rebind is pending (bit 4). For
        // example, after construction the flags are 4, so 4 & 6 = 4 and both texts are written.
        long coupon = 6L & dirtyFlags;
        String name = null;
        String price = null;

        if (coupon != 0L) {
            if (mainItem != null) {
                item = mainItem.coupon;
            }

            if (item != null) {
                price = item.getPriceText();
                name = item.name;
            }

            price = "￥" + price;
        }

        // The click listener is attached only on a full rebind, such as the first pass after the
        // constructor, and not on every item change.
        if ((dirtyFlags & 4L) != 0L) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }

        if (coupon != 0L) {
            TextViewBindingAdapter.setText(this.priceView, price);
            TextViewBindingAdapter.setText(this.nameView, name);
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            this.setListener((ItemClickListener)variable);
        } else {
            if (3 != variableId) {
                variableSet = false;
                return variableSet;
            }
            this.setItem((CouponItem)variable);
        }

        return variableSet;
    }

    private CouponItemBinding2(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.priceView = (TextView)bindings[1];
        this.priceView.setTag((Object)null);
        this.nameView = (TextView)bindings[2];
        this.nameView.setTag((Object)null);
        this.setRootTag(root);
        this.clickListener = new ViewClickListener(this, 1);
        this.invalidateAll();
    }

    public void setItem(@Nullable CouponItem item){
        this.mainItem = item;

        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
