/*
 * Binds a gift detail screen from five variables: a remarks string kept in title, a GiftInfo, a
 * Boolean kept in hidden, an ObservableInt page index kept in count, and an Integer page count
 * kept in stock. Each setter stores its value, sets one dirty bit under the lock, announces the
 * property and requests a rebind. Changes inside the ObservableInt reach the same bit through
 * onFieldChange. executeBindings takes and clears the bits, computes values only for the dirty
 * groups, then writes them into the views, so unchanged variables leave their views alone.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.norvador.sjhw.R;

public class GiftBindingImpl extends ActivityGoodsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // IDs take slots 9 to 25. Slots 0 to 8 are not listed, so mapBindings fills them from the
        // views' binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarTitle, 9);
        sViewsWithIds.put(R.id.ivBack, 10);
        sViewsWithIds.put(R.id.giftBanner, 11);
        sViewsWithIds.put(R.id.detailsLayout, 12);
        sViewsWithIds.put(R.id.line1, 13);
        sViewsWithIds.put(R.id.countLabel, 14);
        sViewsWithIds.put(R.id.line2, 15);
        sViewsWithIds.put(R.id.stockLabel, 16);
        sViewsWithIds.put(R.id.line3, 17);
        sViewsWithIds.put(R.id.recyclerView, 18);
        sViewsWithIds.put(R.id.exchangeLayout, 19);
        sViewsWithIds.put(R.id.exchangeButton, 20);
        sViewsWithIds.put(R.id.tipsText, 21);
        sViewsWithIds.put(R.id.effectiveTime, 22);
        sViewsWithIds.put(R.id.addressText, 23);
        sViewsWithIds.put(R.id.contactText, 24);
        sViewsWithIds.put(R.id.ivArrow, 25);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView countText;
    @NonNull
    private final android.widget.TextView stockText;
    @NonNull
    private final android.view.View line;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.view.View divider;
    // bits: 0x1 count, 0x2 title, 0x4 giftInfo, 0x8 hidden, 0x10 stock, 0x20 full rebind
    private long dirtyFlags = -1;

    public GiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 26, sIncludes, sViewsWithIds));
    }
    private GiftBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // localFieldCount 1 reserves the single observable slot that setPageIndex registers at
        // local field 0.
        super(bindingComponent, view, 1
            , (com.youth.banner.Banner) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[25]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            );
        // Each setTag(null) clears a binding tag that mapBindings used to find the view.
        this.bannerView.setTag(null);
        // countText and stockText come from tagged slots 1 and 2. executeBindings writes count and
        // stock into them.
        this.countText = (android.widget.TextView) bindings[1];
        this.countText.setTag(null);
        this.stockText = (android.widget.TextView) bindings[2];
        this.stockText.setTag(null);
        this.line = (android.view.View) bindings[5];
        this.line.setTag(null);
        this.titleText = (android.widget.TextView) bindings[6];
        this.titleText.setTag(null);
        this.divider = (android.view.View) bindings[8];
        this.divider.setTag(null);
        this.priceText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.giftText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x20 is part of every mask in executeBindings, so this
                // forces every view update.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps variable ids to setters: 31 is remarks, 37 giftInfo, 21 enabled, 34 pageIndex and
        // 27 pageCount. Any other id returns false. A value of the wrong type makes its cast throw
        // ClassCastException.
        if (31 == variableId) {
            setRemarks((java.lang.String) variable);
        }
        else if (37 == variableId) {
            setGiftInfo((com.lornelio.malt.api.model.GiftInfo) variable);
        }
        else if (21 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else if (34 == variableId) {
            setPageIndex((androidx.databinding.ObservableInt) variable);
        }
        else if (27 == variableId) {
            setPageCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRemarks(@Nullable java.lang.String Title) {
        // Stores into title. Bit 0x2 matches only the 0x22 mask, so executeBindings rewrites only
        // titleText.
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setGiftInfo(@Nullable com.lornelio.malt.api.model.GiftInfo GiftInfo) {
        this.giftInfo = GiftInfo;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setEnabled(@Nullable java.lang.Boolean Hidden) {
        // The Boolean is kept as given, null included, and executeBindings unboxes null to false.
        this.hidden = Hidden;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public void setPageIndex(@Nullable androidx.databinding.ObservableInt Count) {
        // updateRegistration moves the listener from any previous ObservableInt to this one, so
        // only the current object's changes reach onCountChanged. Passing null just drops the old
        // listener.
        updateRegistration(0, Count);
        this.count = Count;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setPageCount(@Nullable java.lang.Integer Stock) {
        // A null stock is allowed, and executeBindings shows it as 0.
        this.stock = Stock;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the ObservableInt registered in setPageIndex. A true result makes the
        // base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onCountChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onCountChanged(androidx.databinding.ObservableInt Count, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the whole-object change an ObservableInt reports when it is set, so the
            // count text gets refreshed. Any other field id is ignored.
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
}
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setter called during the bind
            // sets bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads each variable into a local once, so every view in this pass uses the same values.
        java.lang.String title = this.title;
        java.lang.String prodName = null;
        boolean hiddenBooleanFalse = false;
        java.lang.Boolean hidden = this.hidden;
        int integerValueOfStock = 0;
        java.lang.String prodPrice = null;
        int count = 0;
        com.lornelio.malt.api.model.GiftInfo giftInfo = this.giftInfo;
        boolean hiddenBooleanTrue = false;
        androidx.databinding.ObservableInt count1 = this.count;
        int prodPoint = 0;
        java.lang.Integer stock = this.stock;

        // 0x24 is giftInfo or full rebind. For example, after only setGiftInfo the flags are 0x4:
        // 0x4 & 0x24 is nonzero, so this block runs, while 0x4 & 0x28 is zero, so the visibility
        // block is skipped.
        if ((dirtyFlags & 0x24L) != 0) {


                // With a null GiftInfo, prodPoint stays 0 and prodName stays null. The price then
                // reads the first literal, then 0, then the second literal. A point of 120 puts
                // 120 between the two literals.
                if (giftInfo != null) {
                    // read giftInfo.point
                    prodPoint = giftInfo.point;
                    // read giftInfo.gift
                    prodName = giftInfo.gift;
                }


                // read (("价格：") + (prodPoint)) + (("积分"))
                prodPrice = (("价格：") + (prodPoint)) + (("积分"));
        }
        // safeUnbox turns a null hidden into false. hiddenBooleanTrue is its opposite, so exactly
        // one of the two is true.
        if ((dirtyFlags & 0x28L) != 0) {



                // read safeUnbox(hidden)
                hiddenBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(hidden);
                // read !safeUnbox(hidden)
                hiddenBooleanTrue = !hiddenBooleanFalse;
        }
        if ((dirtyFlags & 0x21L) != 0) {


                // A null ObservableInt leaves count at 0, which is shown as the text 0.
                if (count1 != null) {
                    // read count.get()
                    count = count1.get();
                }
        }
        // safeUnbox gives 0 for a null stock, and a stock of 5 is shown as 5.
        if ((dirtyFlags & 0x30L) != 0) {

                // read safeUnbox(stock)
                integerValueOfStock = androidx.databinding.ViewDataBinding.safeUnbox(stock);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // bannerView is passed hiddenBooleanFalse, and line, titleText and divider are passed
            // its opposite. With hidden true, the banner gets true and the other three get false.
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.bannerView, hiddenBooleanFalse);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.line, hiddenBooleanTrue);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.titleText, hiddenBooleanTrue);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.divider, hiddenBooleanTrue);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // String.valueOf turns the int into text, so a count of 3 is shown as 3.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, java.lang.String.valueOf(count));
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stockText, java.lang.String.valueOf(integerValueOfStock));
        }
        if ((dirtyFlags & 0x22L) != 0) {

            // The remarks string is passed as is, null included.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // priceText and giftText share the giftInfo mask, so both are rewritten together
            // whenever either could change.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, prodPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.giftText, prodName);
        }
    }
}
