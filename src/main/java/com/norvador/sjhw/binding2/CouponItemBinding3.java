/*
 * Binds one list row that shows two coupons from a ShopCouponItem. The views at binding slots 2 to
 * 7 are filled from shopCouponInfo.model, and those at slots 9 to 14 are filled from
 * shopCouponInfo.model2. Each setter stores its value in a superclass field, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits and
 * refreshes only the views whose bits are set. Bit 0x1 marks the click handler, 0x2 the coupon
 * item, and 0x4 a full refresh that also attaches the two click listeners. Clicks on leftLayout
 * and rightLayout come back through onPositionClick, which gives the whole item to the current
 * handler.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norvador.sjhw.listener.ViewClickListener;

/**
 * Implements ClickCallback so that the two ViewClickListener instances built in the constructor
 * can route their clicks back here, each tagged with its own id.
 */
public class CouponItemBinding3 extends OrderPairBinding  implements ViewClickListener.ClickCallback {

    /**
     * Both tables are null because this layout has no included layouts and no views that are found
     * by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final me.grantland.widget.AutofitTextView mboundView2;
    @NonNull
    private final android.widget.TextView couponDescText;
    @NonNull
    private final me.grantland.widget.AutofitTextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final com.google.android.material.card.MaterialCardView mboundView7;
    /**
     * Despite the second* names, these fields show model, while mboundView2, couponDescText and
     * mboundView4 to mboundView6 show model2; executeBindings is the guide, not the names.
     */
    @NonNull
    private final me.grantland.widget.AutofitTextView secondNameText;
    @NonNull
    private final android.widget.TextView secondDescText;
    @NonNull
    private final me.grantland.widget.AutofitTextView secondPriceText;
    @NonNull
    private final android.widget.ImageView secondIcon;
    @NonNull
    private final android.widget.ImageView secondBadge;
    @NonNull
    private final com.google.android.material.card.MaterialCardView secondCard;
    /**
     * Created once in the constructor with ids 1 and 2. That id comes back as the position
     * argument of onPositionClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    // dirty flag
    private  long mDirtyFlags = -1L;


    public CouponItemBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings walks the root and returns an array of 15 slots, indexes 0 to 14, which the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private CouponItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are watched, which is why
        // onFieldChange never has work to do. Slots 1 and 8 become the superclass's leftLayout and
        // rightLayout.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1], (android.widget.RelativeLayout) bindings[8]
            );
        // Clears the lookup tag that mapBindings used to locate each view, once the view is held
        // in a field.
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[0];
        this.mboundView10.setTag(null);
        this.mboundView2 = (me.grantland.widget.AutofitTextView) bindings[10];
        this.mboundView2.setTag(null);
        this.couponDescText = (android.widget.TextView) bindings[11];
        this.couponDescText.setTag(null);
        this.mboundView4 = (me.grantland.widget.AutofitTextView) bindings[12];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[13];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[14];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.card.MaterialCardView) bindings[2];
        this.mboundView7.setTag(null);
        this.secondNameText = (me.grantland.widget.AutofitTextView) bindings[3];
        this.secondNameText.setTag(null);
        this.secondDescText = (android.widget.TextView) bindings[4];
        this.secondDescText.setTag(null);
        this.secondPriceText = (me.grantland.widget.AutofitTextView) bindings[5];
        this.secondPriceText.setTag(null);
        this.secondIcon = (android.widget.ImageView) bindings[6];
        this.secondIcon.setTag(null);
        this.secondBadge = (android.widget.ImageView) bindings[7];
        this.secondBadge.setTag(null);
        this.secondCard = (com.google.android.material.card.MaterialCardView) bindings[9];
        this.secondCard.setTag(null);
        this.setRootTag(root);
        // listeners
        mCallback11 = new com.norvador.sjhw.listener.ViewClickListener(this, 1);
        mCallback12 = new com.norvador.sjhw.listener.ViewClickListener(this, 2);
        // Must come last, after every view and listener field is assigned, because it schedules
        // the first executeBindings, and that method reads all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the value instead of ORing it. 0x4 alone covers every refresh step,
                // because it falls inside both masks (0x4 and 0x6) that executeBindings tests.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any bit is set, including the initial -1 that exists before the
            // constructor's invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 2 is the click handler and 3 is the coupon item. Any other id returns false
        // and changes nothing.
        boolean variableSet = true;
        if (2 == variableId) {
            setClickHandler((com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setCouponInfo((com.norvador.sjhw.adapter.item.ShopCouponItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(@Nullable com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // No view in executeBindings depends on bit 0x1, because onPositionClick reads the
            // handler at click time. The setter still schedules a rebind pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setCouponInfo(@Nullable com.norvador.sjhw.adapter.item.ShopCouponItem CouponInfo) {
        this.order = CouponInfo;
        synchronized(this) {
            // 0x2 falls inside mask 0x6, so the next pass re-reads every coupon field. Because 0x2
            // & 0x4 is zero, the listeners are not attached again.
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock. A setter called while binding
            // runs then sets fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norvador.sjhw.adapter.item.ShopCouponItem couponInfo = this.order;

        java.lang.String couponInfoShopCouponInfoModel2E = null;
        boolean couponInfoShopCouponInfoModel2JavaLangObjectNull = false;
        com.lornelio.malt.api.model.WrapperShopCouponInfo couponInfoShopCouponInfo = null;
        com.lornelio.malt.api.model.CouponInfo couponInfoShopCouponInfoModel = null;
        com.lornelio.malt.api.model.CouponInfo couponInfoShopCouponInfoModel2 = null;
        java.lang.String couponInfoShopCouponInfoModelE = null;
        boolean couponInfoShopCouponInfoModelHasReceived = false;
        boolean couponInfoShopCouponInfoModel2HasReceived = false;
        int modelPriceColor = 0;
        int modelAccentColor = 0;
        android.graphics.drawable.Drawable modelIconDrawable = null;
        int model2PriceColor = 0;
        android.graphics.drawable.Drawable model2IconDrawable = null;
        int model2AccentColor = 0;

        // Every read below is null-guarded. A null item, shopCouponInfo, model or model2 leaves
        // the defaults: hasReceived false and the discount text null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (couponInfo != null) {
                    // read couponInfo.shopCouponInfo
                    couponInfoShopCouponInfo = couponInfo.shopCouponInfo;
                }


                if (couponInfoShopCouponInfo != null) {
                    // read couponInfo.shopCouponInfo.model
                    couponInfoShopCouponInfoModel = couponInfoShopCouponInfo.model;
                    // read couponInfo.shopCouponInfo.model2
                    couponInfoShopCouponInfoModel2 = couponInfoShopCouponInfo.model2;
                }


                if (couponInfoShopCouponInfoModel != null) {
                    // read couponInfo.shopCouponInfo.model.hasReceived
                    couponInfoShopCouponInfoModelHasReceived = couponInfoShopCouponInfoModel.hasReceived;
                    // read couponInfo.shopCouponInfo.model.e()
                    couponInfoShopCouponInfoModelE = couponInfoShopCouponInfoModel.getDiscountInteger();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(couponInfoShopCouponInfoModelHasReceived) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }


                if (couponInfoShopCouponInfoModel2 != null) {
                    // read couponInfo.shopCouponInfo.model2.hasReceived
                    couponInfoShopCouponInfoModel2HasReceived = couponInfoShopCouponInfoModel2.hasReceived;
                    // read couponInfo.shopCouponInfo.model2.e()
                    couponInfoShopCouponInfoModel2E = couponInfoShopCouponInfoModel2.getDiscountInteger();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(couponInfoShopCouponInfoModel2HasReceived) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }


                // read ((couponInfo.shopCouponInfo.model2) != (null))
                if (couponInfoShopCouponInfoModel2 != null) {
                    // True exactly when model2 is present. It is handed to setInvisible for
                    // rightLayout.
                    couponInfoShopCouponInfoModel2JavaLangObjectNull = true;
                }

                // received coupons are shown in grey
                modelPriceColor = android.graphics.Color.parseColor(couponInfoShopCouponInfoModelHasReceived ? "#A5A5A5" : "#000000");
                // Example: when hasReceived is true, both price and accent parse "#A5A5A5". When
                // it is false, price is "#000000" and accent is "#FFCB00". The same rule is
                // applied separately for model2 below.
                modelAccentColor = android.graphics.Color.parseColor(couponInfoShopCouponInfoModelHasReceived ? "#A5A5A5" : "#FFCB00");
                if(couponInfoShopCouponInfoModelHasReceived) {
                    // Loads the drawable through secondIcon's context. The model2 icon uses the
                    // same two resources, loaded through mboundView5.
                    modelIconDrawable = androidx.databinding.ViewDataBinding.getDrawableFromResource(this.secondIcon, R.drawable.ic_coupon_received);
                }
                else {
                    modelIconDrawable = androidx.databinding.ViewDataBinding.getDrawableFromResource(this.secondIcon, R.drawable.ic_coupon_receive);
                }
                model2PriceColor = android.graphics.Color.parseColor(couponInfoShopCouponInfoModel2HasReceived ? "#A5A5A5" : "#000000");
                model2IconDrawable = couponInfoShopCouponInfoModel2HasReceived ? androidx.databinding.ViewDataBinding.getDrawableFromResource(this.mboundView5, R.drawable.ic_coupon_received)
                        : androidx.databinding.ViewDataBinding.getDrawableFromResource(this.mboundView5, R.drawable.ic_coupon_receive);
                model2AccentColor = android.graphics.Color.parseColor(couponInfoShopCouponInfoModel2HasReceived ? "#A5A5A5" : "#FFCB00");
        }
        // Only a full invalidation attaches the listeners. They never need reattaching because
        // they read the handler and item when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.leftLayout.setOnClickListener(mCallback11);
            this.rightLayout.setOnClickListener(mCallback12);
        }
        // Example: if model2 is null, mboundView2 gets null text, setCouponDesc gets null for
        // mboundView4, and model2's colors and icon follow the not-received branch.
        if ((dirtyFlags & 0x6L) != 0) {

            com.norvador.sjhw.binding.BindingAdapters3.setInvisible(this.rightLayout, couponInfoShopCouponInfoModel2JavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, couponInfoShopCouponInfoModel2E);
            this.mboundView2.setTextColor(model2AccentColor);
            this.couponDescText.setTextColor(model2AccentColor);
            com.norvador.sjhw.binding.BindingAdapters.setCouponDesc(this.mboundView4, couponInfoShopCouponInfoModel2);
            this.mboundView4.setTextColor(model2PriceColor);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView5, model2IconDrawable);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.mboundView6, couponInfoShopCouponInfoModel2HasReceived);
            // Each card's stroke uses its own group's accent: mboundView7 takes model's and
            // secondCard takes model2's, matching the text colors set beside them.
            this.mboundView7.setStrokeColor(modelAccentColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondNameText, couponInfoShopCouponInfoModelE);
            this.secondNameText.setTextColor(modelAccentColor);
            this.secondDescText.setTextColor(modelAccentColor);
            com.norvador.sjhw.binding.BindingAdapters.setCouponDesc(this.secondPriceText, couponInfoShopCouponInfoModel);
            this.secondPriceText.setTextColor(modelPriceColor);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.secondIcon, modelIconDrawable);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.secondBadge, couponInfoShopCouponInfoModelHasReceived);
            this.secondCard.setStrokeColor(model2AccentColor);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int position, android.view.View view) {
        // Position 1 comes from leftLayout's listener and 2 from rightLayout's. Both pass the same
        // whole item, so only the view argument tells the halves apart. Other values do nothing.
        switch(position) {
            case 1: {

                com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler1 = this.clickHandler;
                com.norvador.sjhw.adapter.item.ShopCouponItem couponInfo1 = this.order;
                boolean clickHandler1JavaLangObjectNull = false;

                // The handler and item are read at click time. A null handler drops the click
                // silently.
                clickHandler1JavaLangObjectNull = (clickHandler1) != (null);
                if (clickHandler1JavaLangObjectNull) {


                    clickHandler1.onItemClick(view, couponInfo1);
                }
                break;
            }
            case 2: {

                com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener clickHandler2 = this.clickHandler;
                com.norvador.sjhw.adapter.item.ShopCouponItem couponInfo2 = this.order;
                boolean clickHandler2JavaLangObjectNull = false;

                clickHandler2JavaLangObjectNull = (clickHandler2) != (null);
                if (clickHandler2JavaLangObjectNull) {


                    clickHandler2.onItemClick(view, couponInfo2);
                }
                break;
            }
        }
    }
}
