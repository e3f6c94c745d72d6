/*
 * Binds a goods grid item to a card. The title, brand, year, price text and image grid come from
 * the item's GoodsInfo, and whether the goods are a resell selects one of two sets of backgrounds
 * and text colors and shows or hides an image and an overlay. The setters store their variable,
 * raise a bit in mDirtyFlags under this object's lock and request a rebind. executeBindings takes
 * and clears the bits, works out every value first and then applies them all in one block. Four
 * views carry ViewClickListeners whose ids lead through onPositionClick to the current
 * ItemClickListener, called with the current item.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.assionhonty.lib.assninegridview.AssNineGridView;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.GoodsInfo;
import com.google.android.material.card.MaterialCardView;
import com.norvador.sjhw.adapter.item.GoodsGridItem;
import com.norvador.sjhw.pricing.PriceHelper;
import com.norvador.sjhw.binding.BindingAdapters2;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.listener.ViewClickListener;

import java.util.List;

public class GoodsItemBinding2 extends NineGridBinding implements ViewClickListener.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final MaterialCardView cardView;
    @NonNull
    private final LinearLayout infoLayout;
    @NonNull
    private final TextView titleText2;
    @NonNull
    private final TextView brandText;
    @NonNull
    private final TextView yearText;
    @NonNull
    private final ImageView imageView;
    @NonNull
    private final View overlayView;
    @NonNull
    private final TextView priceText;
    @NonNull
    private final TextView priceOldText;
    // listeners
    private final View.OnClickListener contentClickListener;
    /**
     * Ids carried by these listeners: content 3, info 1, title 4, root 2; onPositionClick switches
     * on them.
     */
    private final View.OnClickListener infoClickListener;
    private final View.OnClickListener titleClickListener;
    private final View.OnClickListener rootClickListener;

    /**
     * Bits of pending work: 0x1 means the listener changed, 0x2 the goods changed, 0x4 a full
     * rebind. The start value of -1 keeps every bit set until the constructor's invalidateAll
     * narrows it.
     */
    private long mDirtyFlags = -1L;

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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the listener and id 3 is the goods item; any other id returns false.
        if (2 == variableId) {
            setListener((ItemClickListener) variable);
        } else if (3 == variableId) {
            setGoods((GoodsGridItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(@Nullable ItemClickListener Listener) {
        this.handler = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Bit 0x1 is not among the bits executeBindings tests, so a new handler causes no repaint;
        // onPositionClick reads it at the next click.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setGoods(@Nullable GoodsGridItem goods) {
        this.item = goods;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the bits in one locked step, so a bit set during this pass
            // survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        GoodsGridItem goodsItem = this.item;

        Drawable titleBackground = null;
        GoodsInfo goods = null;
        String title = null;
        String brand = null;
        String priceOld = null;
        String year = null;
        List<String> imageUrls = null;
        boolean isOld = false;
        int priceColor = 0;
        String year1 = null;
        Drawable contentBackground = null;
        int contentTextColor = 0;

        // Runs when the goods changed (0x2) or on a full rebind (0x4). With a null item or null
        // goods, the texts and imageUrls stay null and isOld stays false, so the non-resell
        // resources and colors are chosen.
        if ((dirtyFlags & 0x6L) != 0L) {

            if (goodsItem != null) {
                goods = goodsItem.goods;
            }

            if (goods != null) {
                title = goods.name;
                brand = goods.brand;
                imageUrls = goods.getImageUrls();
                year = goods.year;
                isOld = goods.isResell();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (isOld) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                }
            }

            // PriceHelper receives the whole GoodsInfo, which is null when the item has no goods.
            priceOld = PriceHelper.getPrice(goods);

            // String concatenation turns a null year into the word null after the label.
            year1 = isOld ? "年份" + year : "年份" + year;

            // This line and the ones below choose between a resell value and a new-goods value by
            // isOld. Drawables are resolved against the view that will show them.
            titleBackground = isOld ? getDrawableFromResource(this.titleText, R.drawable.bg_goods_title_old) : getDrawableFromResource(this.titleText, R.drawable.bg_goods_title_new);

            // The same priceColor is applied to both price text views below.
            priceColor = isOld ? Color.parseColor("#525252") : Color.parseColor("#FF4800");

            contentTextColor = isOld ? Color.parseColor("#9F9F9F") : Color.parseColor("#FFAE00");

            contentBackground = isOld ? getDrawableFromResource(this.contentText, R.drawable.bg_goods_content_old) : getDrawableFromResource(this.contentText, R.drawable.bg_goods_content_new);
        }
        // Click listeners are set only on a full rebind (bit 0x4), which the constructor requests
        // once.
        if ((dirtyFlags & 0x4L) != 0L) {
            this.root.setOnClickListener(rootClickListener);
            this.infoLayout.setOnClickListener(infoClickListener);
            this.titleText.setOnClickListener(titleClickListener);
            this.contentText.setOnClickListener(contentClickListener);
        }

        if ((dirtyFlags & 0x6L) != 0L) {

            TextViewBindingAdapter.setText(this.titleText2, title);

            TextViewBindingAdapter.setText(this.brandText, brand);

            TextViewBindingAdapter.setText(this.yearText, year1);

            // The image and the overlay both follow isOld directly, so they are shown or hidden
            // together.
            BindingAdapters3.setVisible(this.imageView, isOld);

            BindingAdapters3.setVisible(this.overlayView, isOld);

            // priceText receives only the color here; the price string itself goes to
            // priceOldText.
            this.priceText.setTextColor(priceColor);

            TextViewBindingAdapter.setText(this.priceOldText, priceOld);

            this.priceOldText.setTextColor(priceColor);

            // The grid's visibility is set from the URL list before the images are bound into it.
            // Both calls get the same list, which is null when there are no goods.
            BindingAdapters3.setVisibilityByList(this.imageGrid, imageUrls);

            BindingAdapters2.bindNineGridImages2(this.imageGrid, imageUrls);

            // titleText and contentText belong to the parent class, unlike titleText2, which is
            // owned here; their backgrounds and the content color come from the isOld choices made
            // above.
            ViewBindingAdapter.setBackground(this.titleText, titleBackground);

            ViewBindingAdapter.setBackground(this.contentText, contentBackground);

            this.contentText.setTextColor(contentTextColor);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        // Overwrites the bits with 0x4, which alone selects both the value block and the listener
        // block.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public GoodsItemBinding2(@Nullable DataBindingComponent component, @NonNull View view) {
        // Thirteen view slots are mapped: slots 4, 5, 12 and 11 go to the parent class, and the
        // rest fill this class's own fields.
        this(component, view, mapBindings(component, view, 13, sIncludes, sViewsWithIds));

    }

    private GoodsItemBinding2(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0
            , (RelativeLayout) bindings[4]
            , (AssNineGridView) bindings[5]
            , (TextView) bindings[12]
            , (TextView) bindings[11]);
        // Tags are cleared on the parent's views as well (root, imageGrid, titleText and
        // contentText) once mapBindings has matched them.
        this.root.setTag(null);
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.infoLayout = (LinearLayout) bindings[1];
        this.infoLayout.setTag(null);
        this.titleText2 = (TextView) bindings[10];
        this.titleText2.setTag(null);
        this.brandText = (TextView) bindings[2];
        this.brandText.setTag(null);
        this.yearText = (TextView) bindings[3];
        this.yearText.setTag(null);
        this.imageView = (ImageView) bindings[6];
        this.imageView.setTag(null);
        this.overlayView = (View) bindings[7];
        this.overlayView.setTag(null);
        this.priceText = (TextView) bindings[8];
        this.priceText.setTag(null);
        this.priceOldText = (TextView) bindings[9];
        this.priceOldText.setTag(null);

        this.imageGrid.setTag(null);
        this.titleText.setTag(null);
        this.contentText.setTag(null);

        setRootTag(view);
        // listeners
        contentClickListener = new ViewClickListener(this, 3);
        infoClickListener = new ViewClickListener(this, 1);
        titleClickListener = new ViewClickListener(this, 4);
        rootClickListener = new ViewClickListener(this, 2);

        // Requests the first pass, so the listeners are attached and the card is painted with
        // defaults before any goods are set.
        invalidateAll();
    }

    @Override
    public final void onPositionClick(int viewID, View view) {
        // There is one case per listener id, and each calls the current handler with the clicked
        // view and the current item when a handler is set. An unmatched id falls through and does
        // nothing.
        switch(viewID) {
            case 2: {

                ItemClickListener Listener = this.handler;
                GoodsGridItem goods = this.item;

                boolean JavaViewModelNull = (Listener) != null;
                if (JavaViewModelNull) {

                    Listener.onItemClick(view,goods);
                }
                break;
            }

            case 1: {

                ItemClickListener Listener = this.handler;
                GoodsGridItem goods = this.item;

                boolean JavaViewModelNull = (Listener) != null;
                if (JavaViewModelNull) {

                    Listener.onItemClick(view,goods);
                }
                break;
            }

            case 3: {

                ItemClickListener Listener = this.handler;
                GoodsGridItem goods = this.item;

                boolean JavaViewModelNull = (Listener) != null;
                if (JavaViewModelNull) {

                    Listener.onItemClick(view,goods);
                }
                break;
            }

            case 4: {

                ItemClickListener Listener = this.handler;
                GoodsGridItem goods = this.item;

                boolean JavaViewModelNull = (Listener) != null;
                if (JavaViewModelNull) {

                    Listener.onItemClick(view,goods);
                }
                break;
            }

        }
    }

}
