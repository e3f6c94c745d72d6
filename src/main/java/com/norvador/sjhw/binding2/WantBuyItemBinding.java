/*
 * Binds a want-to-buy card. It shows the entry's time, a title built from its name and brand (or
 * from its content when the name is empty), and its description. The description is also shown or
 * hidden depending on whether it is empty. Setting the item marks bit 0x2 and requests a rebind,
 * and bit 0x4 is the full refresh from construction. executeBindings then adds the local bit 0x10
 * or 0x8 to choose how the title is built.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WantBuyItemBinding extends CardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 4 is found by id only; it is the card's inner layout and is passed to the parent.
        sViewsWithIds.put(R.id.want_buy_layout, 4);
    }
    @NonNull
    private final android.widget.TextView timeView;

    public WantBuyItemBinding(@Nullable androidx.databinding.DataBindingComponent component, @NonNull View view) {
        // The array has five slots: 0 is the card root, 1 the title, 2 the subtitle, 3 the time
        // text and 4 the id-only layout.
        this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }
    private WantBuyItemBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.cardView.setTag(null);
        this.timeView = (android.widget.TextView) bindings[3];
        this.timeView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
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
        // Id 2 is accepted and returns true, though setListener keeps nothing.
        if (2 == variableId) {
            setListener((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setWantBuy((com.norvador.sjhw.adapter.item.WantBuyItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWantBuy(@Nullable com.norvador.sjhw.adapter.item.WantBuyItem item) {
        // The item's bit 0x2, together with the full-refresh bit 0x4, forms the 0x6 mask that
        // gates every update below.
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setListener(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener Listener) {
        // this layout binds no expression to the listener
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a setter that runs mid-pass
            // marks the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norvador.sjhw.adapter.item.WantBuyItem item = mItem;
        java.lang.String itemWantBuyNameWithBrand = null;
        java.lang.String itemWantBuyDesc = null;
        com.lornelio.malt.api.model.WantBuyInfo itemWantBuy = null;
        java.lang.String itemWantBuyBrand = null;
        java.lang.String itemWantBuyTime = null;
        java.lang.String itemWantBuyName = null;
        boolean itemWantBuyNameNotEmpty = false;
        boolean itemWantBuyDescNotEmpty = false;
        java.lang.String firstNotEmpty = null;
        java.lang.String itemWantBuyContent = null;


        if ((dirtyFlags & 0x6L) != 0) {



                if (item != null) {
                    // read item.wantBuy
                    itemWantBuy = item.wantBuy;
                }


                // A null item or null wantBuy leaves the time, name and description null.
                if (itemWantBuy != null) {
                    // read item.wantBuy.time
                    itemWantBuyTime = itemWantBuy.time;
                    // read item.wantBuy.name
                    itemWantBuyName = itemWantBuy.name;
                    // read item.wantBuy.desc
                    itemWantBuyDesc = itemWantBuy.desc;
                }


                // read !android.text.TextUtils.isEmpty(item.wantBuy.name)
                itemWantBuyNameNotEmpty = !android.text.TextUtils.isEmpty(itemWantBuyName);
                // read !android.text.TextUtils.isEmpty(item.wantBuy.desc)
                itemWantBuyDescNotEmpty = !android.text.TextUtils.isEmpty(itemWantBuyDesc);
            // TextUtils.isEmpty treats both null and "" as empty. A non-empty name sets the local
            // bit 0x10 and an empty one sets 0x8, and that bit picks which of the next two blocks
            // runs.
            if((dirtyFlags & 0x6L) != 0) {
                if(itemWantBuyNameNotEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
                // read item.wantBuy.brand
                itemWantBuyBrand = itemWantBuy != null ? itemWantBuy.brand : null;
                // For example, the name "Lamp" with the brand "Acme" gives the title "Lamp-Acme".
                itemWantBuyNameWithBrand = itemWantBuyName + "-" + itemWantBuyBrand;
        }
        // An empty name falls back to the content. With no wantBuy at all, the content stays null
        // and so does the title.
        if ((dirtyFlags & 0x8L) != 0 && itemWantBuy != null) {
                // read item.wantBuy.content
                itemWantBuyContent = itemWantBuy.content;
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // the name with its brand, or the content when the name is empty
                firstNotEmpty = itemWantBuyNameNotEmpty ? itemWantBuyNameWithBrand : itemWantBuyContent;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, itemWantBuyTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, firstNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, itemWantBuyDesc);
            // An empty or null description passes false to setVisible, while its text is still set
            // on the line above.
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.subtitleView, itemWantBuyDescNotEmpty);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
