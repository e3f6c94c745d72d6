/*
 * Binds one coupon entry to a card layout and sends taps on its detail button to a click
 * presenter. The coupon item and the presenter are held in superclass fields and each change is
 * recorded as a bit in dirtyFlags before a rebind is requested. executeBindings takes and clears
 * those bits, then derives every text, color and drawable from the coupon's status, type, scope,
 * amounts and start and end times, and applies them together. The click listener is attached only
 * on a full rebind, and clicks read the presenter and item at the moment of the tap.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lornelio.malt.api.model.CouponInfo;
import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.norvador.sjhw.adapter.item.CouponItem;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.listener.ViewClickListener;

import lib.util.date.format.DateFormatter;

/**
 * Besides binding views, the class is the callback for its own ViewClickListener, so detail-button
 * taps come back through onPositionClick.
 */
public class CouponItemBinding extends ItemStatsBinding implements ViewClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views are mapped, so all eleven mapped views come
        // from binding tags in the layout.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView detailButton;
    @NonNull
    private final TextView expireText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    // dirty flag
    private long dirtyFlags = -1L;

    public CouponItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array, indices 0 to 10, which the private constructor takes
        // apart slot by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Only bit 0x1 is set here, and executeBindings tests just 0x2 and 0x4, so a new presenter
     * redraws nothing; it is still used because onPositionClick reads the field at tap time.
     */
    public void setListener(@Nullable ItemClickListener presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int sourceId, View v) {
        // Both fields are read when the tap happens rather than captured at bind time, so a
        // presenter or coupon set later is already the one reported.
        ItemClickListener presenterImpl = presenter;
        CouponItem couponItem = stats;
        boolean presenterJavaLangObjectNull = (presenterImpl) != (null);

        if (presenterJavaLangObjectNull) {

                presenterImpl.onItemClick(v, couponItem);

        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter running during binding sets
        // fresh bits for the next pass instead of having them wiped after the fact.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CouponItem couponItem = stats;
        Long start = null;
        Drawable backgroundDrawable = null;
        boolean newer;
        Drawable decorDrawable;
        Drawable amountDrawable;
        Drawable detailBackground;
        int expireTextColor;
        String validPeriod;
        String amountText;
        boolean hasScope;
        String scopeType;
        int labelTextColor;
        int scopeTextColor;
        Drawable scopeBackground;
        Drawable newerBackground;
        int newerTextColor;
        String thresholdText;
        String status;

        // Values are derived only when the coupon changed (0x2) or a full rebind is due (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
            CouponInfo coupon;
            if (couponItem != null) {
                coupon = couponItem.coupon;
            } else {
                coupon = null;
            }
            String threshold;
            String type;
            String amount;
            Long end;
            if (coupon != null) {
                start = coupon.getStart();
                scopeType = coupon.scopeType;
                threshold = coupon.getThreshold();
                type = coupon.type;
                amount = coupon.getAmount();
                end = coupon.getEnd();
                status = coupon.status;
            } else {
                status = null;
                scopeType = null;
                threshold = null;
                type = null;
                amount = null;
                end = null;
            }
            // safeUnbox turns a missing start time into 0, so the date formatter always gets a
            // number even when the coupon is null.
            long startMillis = ViewDataBinding.safeUnbox(start);
            boolean scopeEmpty = TextUtils.isEmpty(scopeType);
            // For threshold "100" the threshold text becomes the prefix escape, then 100, then the
            // suffix escape; for amount "20" the amount text is its escape followed by 20. A null
            // value is concatenated as the text null.
            String thresholdPrefix = "\u6ee1" + threshold;
            amountText = "\u00a5" + amount;
            long endMillis = ViewDataBinding.safeUnbox(end);
            // Only a type exactly equal to NEWER shows the newer tag; a null type yields false.
            newer = type != null ? type.equals("NEWER") : false;
            boolean normal;
            // Any status other than exactly NORMAL, including null, selects the disabled colors
            // and drawables below.
            if (status != null) {
                normal = status.equals("NORMAL");
            } else {
                normal = false;
            }
            if (normal) {
                dirtyFlags |= 0x10L | 0x40L | 0x100L | 0x400L | 0x1000L | 0x4000L | 0x10000L | 0x40000L | 0x100000L | 0x400000L;
            } else {
                dirtyFlags |= 0x8L | 0x20L | 0x80L | 0x200L | 0x800L | 0x2000L | 0x8000L | 0x20000L | 0x80000L | 0x200000L;
            }
            // Both ends use the pattern yyyy.MM.dd and are joined below as start, dash, end.
            String startDate = DateFormatter.format(startMillis, "yyyy.MM.dd");
            hasScope = !scopeEmpty;
            thresholdText = thresholdPrefix + "\u4f7f\u7528";
            String endDate = DateFormatter.format(endMillis, "yyyy.MM.dd");
            // Every color and drawable in this run is picked from a normal or disabled pair by the
            // same normal flag, so the whole card switches look at once.
            newerTextColor = normal ? ViewDataBinding.getColorFromResource(this.newerView, R.color.coupon_text_normal)
                    : ViewDataBinding.getColorFromResource(this.newerView, R.color.coupon_text_disabled);
            decorDrawable = ViewDataBinding.getDrawableFromResource(this.decorImage, normal ? R.drawable.ic_coupon_decor_normal : R.drawable.ic_coupon_decor_disabled);
            amountDrawable = normal ? ViewDataBinding.getDrawableFromResource(this.amountImage, R.drawable.bg_coupon_amount_normal)
                    : ViewDataBinding.getDrawableFromResource(this.amountImage, R.drawable.bg_coupon_amount_disabled);
            detailBackground = normal ? ViewDataBinding.getDrawableFromResource(this.detailButton, R.drawable.bg_coupon_btn_normal)
                    : ViewDataBinding.getDrawableFromResource(this.detailButton, R.drawable.bg_coupon_btn_disabled);
            expireTextColor = normal ? ViewDataBinding.getColorFromResource(this.expireText, R.color.coupon_text_normal)
                    : ViewDataBinding.getColorFromResource(this.expireText, R.color.coupon_text_disabled);
            scopeTextColor = ViewDataBinding.getColorFromResource(this.scopeView, normal ? R.color.coupon_text_normal : R.color.coupon_text_disabled);
            backgroundDrawable = ViewDataBinding.getDrawableFromResource(this.backgroundImage, normal ? R.drawable.bg_coupon_normal : R.drawable.bg_coupon_disabled);
            scopeBackground = normal ? ViewDataBinding.getDrawableFromResource(this.scopeView, R.drawable.bg_coupon_tag_normal)
                    : ViewDataBinding.getDrawableFromResource(this.scopeView, R.drawable.bg_coupon_tag_disabled);
            labelTextColor = normal ? ViewDataBinding.getColorFromResource(this.labelView, R.color.coupon_text_normal)
                    : ViewDataBinding.getColorFromResource(this.labelView, R.color.coupon_text_disabled);
            newerBackground = normal ? ViewDataBinding.getDrawableFromResource(this.newerView, R.drawable.bg_coupon_tag_normal)
                    : ViewDataBinding.getDrawableFromResource(this.newerView, R.drawable.bg_coupon_tag_disabled);
            String startWithDash = startDate + "-";
            validPeriod = startWithDash + endDate;
        } else {
            status = null;
            validPeriod = null;
            detailBackground = null;
            amountDrawable = null;
            amountText = null;
            thresholdText = null;
            newerBackground = null;
            decorDrawable = null;
            scopeBackground = null;
            scopeType = null;
            labelTextColor = 0;
            newerTextColor = 0;
            newer = false;
            expireTextColor = 0;
            scopeTextColor = 0;
            hasScope = false;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.backgroundImage, backgroundDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.amountImage, amountDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.decorImage, decorDrawable);
            ViewBindingAdapter.setBackground(this.detailButton, detailBackground);
            // The detail button gets the raw status string, not the normal flag, so any
            // status-specific handling happens inside that adapter.
            BindingAdapters.setCouponUse(this.detailButton, status);
            TextViewBindingAdapter.setText(this.expireText, validPeriod);
            this.expireText.setTextColor(expireTextColor);
            this.labelView.setTextColor(labelTextColor);
            TextViewBindingAdapter.setText(this.amountView, amountText);
            TextViewBindingAdapter.setText(this.thresholdView, thresholdText);
            ViewBindingAdapter.setBackground(this.newerView, newerBackground);
            this.newerView.setTextColor(newerTextColor);
            BindingAdapters3.setVisible(this.newerView, newer);
            ViewBindingAdapter.setBackground(this.scopeView, scopeBackground);
            this.scopeView.setTextColor(scopeTextColor);
            // The scope tag is shown only for a non-empty scope type; its text is set from the
            // same scope type right after.
            BindingAdapters3.setVisible(this.scopeView, hasScope);
            BindingAdapters.setCouponType(this.scopeView, scopeType);
        }
        // The listener is set only on a full rebind, that is after construction or invalidateAll,
        // not on every coupon change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.detailButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the initial -1 before the constructor runs
        // invalidateAll.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending 0x1 or 0x2 bits are replaced, which costs
                // nothing because 0x4 already passes every check in executeBindings.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setListener((ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setCoupon((CouponItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private CouponItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the image and text views from their fixed slots; slots 0, 9 and
        // 10 are kept here as the root, expiry text and detail button.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[7], (TextView) bindings[8],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        // Clearing each tag after mapping removes the layout's binding markers so the views' tags
        // are free for other uses.
        this.backgroundImage.setTag(null);
        this.amountImage.setTag(null);
        this.decorImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailButton = (TextView) bindings[10];
        this.detailButton.setTag(null);
        this.expireText = (TextView) bindings[9];
        this.expireText.setTag(null);
        this.labelView.setTag(null);
        this.amountView.setTag(null);
        this.thresholdView.setTag(null);
        this.newerView.setTag(null);
        this.scopeView.setTag(null);
        setRootTag(root);
        // Source id 1 is what onPositionClick receives for detail-button taps.
        this.clickListener = new ViewClickListener(this, 1);
        // Called last so every view field is assigned before a rebind can run.
        invalidateAll();
    }

    public void setCoupon(@Nullable CouponItem item) {
        // The item is stored before bit 0x2 is set, so the pass that reads the flag also sees the
        // new item.
        this.stats = item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
