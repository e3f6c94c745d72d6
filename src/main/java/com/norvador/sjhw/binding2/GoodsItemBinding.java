/*
 * Binds a GoodsItem to a product card: executeBindings reads the item's GoodsInfo and loads its
 * image, name and price into the views inherited from ImageTextItemBinding. setClickHandler and
 * setGoods store their variable, set dirty bit 1 or 2 under the instance lock and request a
 * rebind. invalidateAll sets bit 4, which also attaches the click listener to the content layout.
 * A tap on that layout reaches onPositionClick through ViewClickListener, which passes the current
 * goods item to the click handler.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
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
import com.lornelio.malt.api.model.GoodsInfo;
import com.google.android.material.card.MaterialCardView;
import com.norvador.sjhw.adapter.item.GoodsItem;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.listener.ViewClickListener;

public class GoodsItemBinding extends ImageTextItemBinding implements ViewClickListener.ClickCallback{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the price view is located by id, into slot 5 of the six-slot bindings array; the rest
     * are found by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener clickListener;
    @NonNull
    private final MaterialCardView cardView;
    @NonNull
    private final ConstraintLayout contentLayout;
    /**
     * Overwritten to 4 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_goods_price, 5);
    }

    public GoodsItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public void setClickHandler(@Nullable ItemClickListener Handler) {
        this.clickHandler = Handler;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Only bit 1 changes here, and executeBindings does not test it; the handler is read at
        // click time instead.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int id, View view) {
        ItemClickListener Handler = this.clickHandler;
        GoodsItem goodsItem = this.goodsItem;

        // True when a handler is set; a tap with none does nothing.
        boolean handlerNull = (Handler != null);
        if (handlerNull) {
            Handler.onItemClick(view, goodsItem);
        }
    }

    @Override
    protected void executeBindings() {
        String imageUrl = null;
        String price = null;
        String title = null;
        long flag;
        String priceValue = null;
        // Reading and clearing under the lock keeps a bit set by a concurrent setter for the next
        // pass instead of losing it.
        synchronized (this) {
            flag = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        GoodsItem goodsItem = this.goodsItem;
        // Mask 6 matches bit 2 from setGoods or bit 4 from invalidateAll; a flag of 1 alone yields
        // 0 and leaves the views untouched.
        long itemDirty = 6L & flag;

        GoodsInfo goodsInfo = null;

        if (itemDirty != 0L) {
            if (goodsItem != null) {
                goodsInfo = goodsItem.goods;
            }

            if (goodsInfo != null) {
                imageUrl = goodsInfo.getImageUrl(); // 图片地址
                price = goodsInfo.weixinPrice; // 价格
                title = goodsInfo.name; // 标题
            }

            // String.valueOf turns a null price into the text "null", which happens when the item
            // or its goods info is null.
            priceValue = String.valueOf(price);
        }

        if (itemDirty != 0L) {
            BindingAdapters2.loadImageUrl(this.goodsImage, imageUrl);
            TextViewBindingAdapter.setText(this.nameText, title);
            TextViewBindingAdapter.setText(this.priceText, priceValue);
        }

        // The listener is created once in the constructor, so it is only attached on a full
        // invalidate.
        if ((4L & flag) != 0L) {
            this.contentLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            this.setClickHandler((ItemClickListener) variable);
        } else {
            if (3 != variableId) {
                return false;
            }

            this.setGoods((GoodsItem) variable);
        }

        return true;
    }

    private GoodsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 to 5 are the image and three text views passed up; slots 0 and 1 are the card
        // and content layout kept here.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        this.goodsImage.setTag(null);
        this.cardView = (MaterialCardView) bindings[0];
        // Clears the tags that mapBindings used to locate the views.
        this.cardView.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.nameText.setTag(null);
        this.priceText.setTag(null);
        this.setRootTag(root);
        this.clickListener = new ViewClickListener(this, 1);
        // Bit 4 makes the first bind fill every view and attach the click listener.
        this.invalidateAll();
    }

    public void setGoods(@Nullable GoodsItem goodsItem) {
        this.goodsItem = goodsItem;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
