/*
 * Binds one coupon row in a dialog list. setCoupon supplies a CouponItem2 whose CouponInfo fills
 * the price, condition and date texts, chooses normal or disabled colors and drawables by status,
 * and drives the tag views by type and scope. setPresenter supplies an ItemClickListener that
 * receives clicks on mboundView10 through the ViewClickListener built in the constructor and
 * onPositionClick. Bits 0x1 (presenter), 0x2 (coupon) and 0x4 (full rebind) live in mDirtyFlags.
 * executeBindings recomputes all coupon values on 0x2 or 0x4 and attaches the click listener only
 * on 0x4.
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

import com.lorrivex.sunflower.uniqueadapter.library.ItemClickListener;
import com.lornelio.malt.api.model.CouponInfo;
import com.norvador.sjhw.adapter.item.CouponItem2;
import com.norvador.sjhw.binding.BindingAdapters;
import com.norvador.sjhw.binding.BindingAdapters3;
import com.norvador.sjhw.listener.ViewClickListener;
import com.norvador.sjhw.listener.ViewClickListener.ClickCallback;
import lib.common.util.time.TimeUtils;

public class RvItemDialogCouponBinding extends AbstractItemGridBinding implements ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts =null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no id map, every view in the 11 slots is located by its binding tag, so each one
        // has its tag cleared after lookup.
        sViewsWithIds = null;
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView9;
    /**
     * Created once in the constructor with this binding as its ClickCallback and the value 1, and
     * attached to mboundView10 on the full-rebind pass.
     */
    @Nullable
    private final View.OnClickListener mCallback5;

    public RvItemDialogCouponBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludedLayouts, sViewsWithIds));
    }
    private RvItemDialogCouponBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 tracked observables: presenter and coupon are plain fields, so changing data inside a
        // coupon after setCoupon does not request a rebind on its own.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.badgeIcon.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.priceTip.setTag(null);
        this.priceText.setTag(null);
        this.tvCondition.setTag(null);
        this.tvStatus.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        mCallback5 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-rebind bit is 0x4, above the presenter bit 0x1 and the coupon bit 0x2.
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
        // Variable id 2 sets the presenter and 3 the coupon; any other id returns false.
        if (2 == variableId) {
            setPresenter((ItemClickListener) variable);
        }
        else if (3 == variableId) {
            setCoupon((CouponItem2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Sets bit 0x1, which no mask in executeBindings includes, so the requested pass updates no
     * view; clicks read mPresenter directly instead.
     */
    public void setPresenter(@Nullable ItemClickListener Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onPositionClick(int position, View callbackArg) {
        // Fields are read at click time, so the presenter and coupon current at the click are
        // used; a null presenter makes the click do nothing, while a null coupon is still passed
        // on.
        ItemClickListener presenter = mPresenter;
        CouponItem2 coupon = mCoupon;
        boolean presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onItemClick(callbackArg, coupon);
        }
    }

    public void setCoupon(@Nullable CouponItem2 Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CouponItem2 coupon = mCoupon;
        // 0x6 covers the coupon bit and the full-rebind bit; a change to the presenter alone skips
        // all of the coupon work.
        long couponDirty = dirtyFlags & 0x6L;
        Long effectTime = null;
        Drawable badgeIconDrawable = null;
        boolean couponTypeNewer;
        Drawable rightIconDrawable;
        Drawable leftIconDrawable;
        Drawable buttonBackground;
        String discountText;
        boolean scopeTypeNotEmpty;
        String scopeType;
        int scopeTextColor;
        int dateTextColor;
        Drawable scopeBackground;
        Drawable statusBackground;
        int priceTipColor;
        String dateRange;
        int statusTextColor;
        String conditionText;

        if (couponDirty != 0) {
            CouponInfo couponInfo;
            // A null coupon or a null couponInfo leaves every source value null, which the lines
            // below turn into zero timestamps and texts built from null.
            if (coupon != null) {
                couponInfo = coupon.couponInfo;
            }
            else {
                couponInfo = null;
            }
            String fullAmount;
            String type;
            String discount;
            Long expiredTime;
            String status;
            if (couponInfo != null) {
                effectTime = couponInfo.getEffectTime();
                scopeType = couponInfo.scopeType;
                fullAmount = couponInfo.getFullInteger();
                type = couponInfo.type;
                discount = couponInfo.getDiscountInteger();
                expiredTime = couponInfo.getExpiredTime();
                status = couponInfo.status;
            }
            else {
                status = null;
                scopeType = null;
                fullAmount = null;
                type = null;
                discount = null;
                expiredTime = null;
            }
            // safeUnbox turns a null Long into 0, so a missing time is formatted from the value 0
            // instead of throwing.
            long effectTimeValue = ViewDataBinding.safeUnbox(effectTime);
            boolean scopeTypeEmpty = TextUtils.isEmpty(scopeType);
            // Concatenation renders a null fullAmount as the letters null after the fixed prefix;
            // the same happens to discount on the next line.
            String conditionPrefix = "\u6ee1" + fullAmount;
            discountText = "\u00a5" + discount;
            long expiredTimeValue = ViewDataBinding.safeUnbox(expiredTime);
            // Only the exact type NEWER makes this true, and the result goes to setVisible for
            // tvStatus; null or any other type gives false.
            couponTypeNewer = type != null ? type.equals("NEWER") : false;
            boolean statusNormal;
            if (status != null) {
                // Only the exact, case-sensitive status NORMAL selects the normal resources; null
                // or any other value selects the disabled ones.
                statusNormal = status.equals("NORMAL");
            }
            else {
                statusNormal = false;
            }
            if (couponDirty != 0) {
                long statusFlags;
                long statusFlagsHigh;
                if (statusNormal) {
                    statusFlags = dirtyFlags | 0x10L | 0x40L | 0x100L | 0x400L | 0x1000L | 0x4000L | 0x10000L | 0x40000L | 0x100000L;
                    statusFlagsHigh = 4194304L;
                }
                else {
                    statusFlags = dirtyFlags | 8L | 0x20L | 0x80L | 0x200L | 0x800L | 0x2000L | 0x8000L | 0x20000L | 0x80000L;
                    statusFlagsHigh = 2097152L;
                }
                dirtyFlags = statusFlags | statusFlagsHigh;
            }
            // Both dates use the pattern yyyy.MM.dd and are joined below with a hyphen into a
            // single range string for mboundView9.
            String effectDate = TimeUtils.maketimerFormat(effectTimeValue, "yyyy.MM.dd");
            scopeTypeNotEmpty = !scopeTypeEmpty;
            conditionText = conditionPrefix + "\u4f7f\u7528";
            String expiredDate = TimeUtils.maketimerFormat(expiredTimeValue, "yyyy.MM.dd");
            // Each color and drawable is resolved through the view that will display it, so each
            // resource comes from that view's context.
            statusTextColor = statusNormal ? ViewDataBinding.getColorFromResource(tvStatus, R.color.coupon_text_normal)
                    : ViewDataBinding.getColorFromResource(tvStatus, R.color.coupon_text_disabled);
            rightIconDrawable = ViewDataBinding.getDrawableFromResource(rightIcon, statusNormal ? R.drawable.ic_coupon_decor_normal : R.drawable.ic_coupon_decor_disabled);
            leftIconDrawable = statusNormal ? ViewDataBinding.getDrawableFromResource(leftIcon, R.drawable.bg_coupon_amount_normal)
                    : ViewDataBinding.getDrawableFromResource(leftIcon, R.drawable.bg_coupon_amount_disabled);
            buttonBackground = statusNormal ? ViewDataBinding.getDrawableFromResource(mboundView10, R.drawable.bg_coupon_btn_normal)
                    : ViewDataBinding.getDrawableFromResource(mboundView10, R.drawable.bg_coupon_btn_disabled);
            dateTextColor = statusNormal ? ViewDataBinding.getColorFromResource(mboundView9, R.color.coupon_text_normal)
                    : ViewDataBinding.getColorFromResource(mboundView9, R.color.coupon_text_disabled);
            scopeTextColor = statusNormal ? ViewDataBinding.getColorFromResource(tvTitle, R.color.coupon_text_normal)
                    : ViewDataBinding.getColorFromResource(tvTitle, R.color.coupon_text_disabled);
            badgeIconDrawable = ViewDataBinding.getDrawableFromResource(badgeIcon, statusNormal ? R.drawable.bg_coupon_normal : R.drawable.bg_coupon_disabled);
            scopeBackground = statusNormal ? ViewDataBinding.getDrawableFromResource(tvTitle, R.drawable.bg_coupon_tag_normal)
                    : ViewDataBinding.getDrawableFromResource(tvTitle, R.drawable.bg_coupon_tag_disabled);
            priceTipColor = statusNormal ? ViewDataBinding.getColorFromResource(priceTip, R.color.coupon_text_normal)
                    : ViewDataBinding.getColorFromResource(priceTip, R.color.coupon_text_disabled);
            statusBackground = ViewDataBinding.getDrawableFromResource(tvStatus, statusNormal ? R.drawable.bg_coupon_tag_normal : R.drawable.bg_coupon_tag_disabled);
            String dateStart = effectDate + "-";
            dateRange = dateStart + expiredDate;
        }
        else {
            // These defaults are never displayed, because the view updates below run under the
            // same 0x6 mask as the branch above.
            dateRange = null;
            buttonBackground = null;
            leftIconDrawable = null;
            discountText = null;
            conditionText = null;
            statusBackground = null;
            rightIconDrawable = null;
            scopeBackground = null;
            scopeType = null;
            dateTextColor = 0;
            priceTipColor = 0;
            statusTextColor = 0;
            couponTypeNewer = false;
            scopeTextColor = 0;
            scopeTypeNotEmpty = false;
        }
        // Every text, color and drawable is applied in one pass from a single statusNormal value,
        // so a row does not mix normal and disabled styling.
        if ((dirtyFlags & 0x6L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.badgeIcon, badgeIconDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.leftIcon, leftIconDrawable);
            ImageViewBindingAdapter.setImageDrawable(this.rightIcon, rightIconDrawable);
            ViewBindingAdapter.setBackground(this.mboundView10, buttonBackground);
            TextViewBindingAdapter.setText(this.mboundView9, dateRange);
            this.mboundView9.setTextColor(dateTextColor);
            this.priceTip.setTextColor(priceTipColor);
            TextViewBindingAdapter.setText(this.priceText, discountText);
            TextViewBindingAdapter.setText(this.tvCondition, conditionText);
            ViewBindingAdapter.setBackground(this.tvStatus, statusBackground);
            this.tvStatus.setTextColor(statusTextColor);
            BindingAdapters3.setVisible(this.tvStatus, couponTypeNewer);
            ViewBindingAdapter.setBackground(this.tvTitle, scopeBackground);
            this.tvTitle.setTextColor(scopeTextColor);
            // tvTitle receives both a visibility from the non-empty test and setCouponType with
            // the raw scopeType, which may be null or empty.
            BindingAdapters3.setVisible(this.tvTitle, scopeTypeNotEmpty);
            BindingAdapters.setCouponType(this.tvTitle, scopeType);
        }
        // The click listener never changes, so it is attached only on the full-rebind pass started
        // by the constructor or by invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView10.setOnClickListener(mCallback5);
        }
    }
}
