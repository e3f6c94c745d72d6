/*
 * Fills the order detail screen from an OrderInfo. setOrderInfo stores the order, marks bit 0x4
 * and requests a rebind. executeBindings copies the order's fields once and builds display
 * strings: currency prefixes on the amounts, an address prefix, a masked phone and a formatted
 * total pay amount. It also hides the action row for a CLOSED order, and hides the pay-time label
 * and text when the pay time is empty. All views are written together whenever the order bit or
 * the full-rebind bit 0x8 is set.
 */
package com.norvador.sjhw.binding2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.malt.api.model.OrderInfo;
import com.solnorio.android.tabbar.TitleToolbar;
import com.solnorio.android.views.CountDownTextView;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.BindingAdapters3;
import app.util.CommonUtils;

public class OrderDetailBindingImpl2 extends OrderDetailBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These 19 id-only views fill slots 14 to 32. Views with expressions use slots 1 to 13, and
     * the root uses slot 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_main, 14);
        sViewsWithIds.put(R.id.warning, 15);
        sViewsWithIds.put(R.id.warning_title, 16);
        sViewsWithIds.put(R.id.address_icon, 17);
        sViewsWithIds.put(R.id.address_line, 18);
        sViewsWithIds.put(R.id.product_list, 19);
        sViewsWithIds.put(R.id.product_more, 20);
        sViewsWithIds.put(R.id.expense_header, 21);
        sViewsWithIds.put(R.id.payment_header, 22);
        sViewsWithIds.put(R.id.time_top_line, 23);
        sViewsWithIds.put(R.id.info_top_line, 24);
        sViewsWithIds.put(R.id.payment_top_line, 25);
        sViewsWithIds.put(R.id.payment_border, 26);
        sViewsWithIds.put(R.id.contact_border, 27);
        sViewsWithIds.put(R.id.order_border, 28);
        sViewsWithIds.put(R.id.info_bottom_line, 29);
        sViewsWithIds.put(R.id.time_bottom_line, 30);
        sViewsWithIds.put(R.id.bottom_line, 31);
        sViewsWithIds.put(R.id.bottom_main, 32);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bit 0x1 is the pending flag, 0x4 the order and 0x8 a full rebind. 0x10 and 0x20 are set
     * during a pass to record which remark branch was taken. The initial -1 marks everything.
     */
    private long mDirtyFlags = -1L;

    public OrderDetailBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings builds an array of 33 slots, matching the highest slot used, 32, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private OrderDetailBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is the one that onFieldChange dispatches
        // to onChangePendingFlag.
        super(bindingComponent, root, 1
            , (View) bindings[13]
            , (TextView) bindings[24]
            , (TextView) bindings[23]
            , (View) bindings[19]
            , (RecyclerView) bindings[20]
            , (ImageView) bindings[18]
            , (View) bindings[25]
            , (View) bindings[17]
            , (TextView) bindings[22]
            , (View) bindings[26]
            , (View) bindings[30]
            , (TextView) bindings[27]
            , (TextView) bindings[29]
            , (TextView) bindings[11]
            , (TextView) bindings[21]
            , (TitleToolbar) bindings[14]
            , (TextView) bindings[3]
            , (TextView) bindings[28]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (CountDownTextView) bindings[16]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[32]
            , (TextView) bindings[12]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[15]
            , (TextView) bindings[31]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionLayout.setTag(null);
        this.payTimeLabel.setTag(null);
        this.addressText.setTag(null);
        this.couponText.setTag(null);
        this.deliveryText.setTag(null);
        this.totalAmountText.setTag(null);
        this.contactNameText.setTag(null);
        this.orderNoText.setTag(null);
        this.createTimeText.setTag(null);
        this.totalPayText.setTag(null);
        this.payTimeText.setTag(null);
        this.contactPhoneText.setTag(null);
        this.remarkText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x8 is enough, because the single mask 0xc used in executeBindings
                // includes it.
                mDirtyFlags = 0x8L;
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
        // Each id routes to its setter with a cast, so a value of the wrong type throws
        // ClassCastException. Any other id returns false.
        if (17 == variableId) {
            setEnabledFlag((java.lang.Boolean) variable);
        }
        else if (32 == variableId) {
            setOrderInfo((com.lornelio.malt.api.model.OrderInfo) variable);
        }
        else if (4 == variableId) {
            setPendingFlag((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEnabledFlag(@Nullable java.lang.Boolean EnabledFlag) {
    }
    @Override
    public void setOrderInfo(@Nullable com.lornelio.malt.api.model.OrderInfo OrderInfo) {
        // The order is a plain object with no listener, so editing its fields later does not
        // refresh the views. The screen changes only on another setOrderInfo call or a full
        // rebind.
        this.mOrderInfo = OrderInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setPendingFlag(@Nullable androidx.databinding.ObservableBoolean PendingFlag) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePendingFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePendingFlag(androidx.databinding.ObservableBoolean PendingFlag, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true. executeBindings tests just 0xc, so this
        // bit by itself writes no views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock lets a setter that runs during the pass
            // queue the next pass.
            mDirtyFlags = 0;
        }
        // These defaults hold when the order is null: the amount is 0.0, the strings are null and
        // the booleans are false.
        double orderInfoTotalPayAmount = 0.0;
        OrderInfo orderInfo = mOrderInfo;
        boolean orderInfoRemarkIsNotEmpty = false;
        boolean orderInfoPayTimeIsEmpty = false;
        boolean orderInfoOrderStatusEqualsCLOSED = false;
        String orderInfoCreateTime = null;
        String orderInfoTotalAmount = null;
        String orderInfoUserContactName = null;
        String orderInfoOrderNo = null;
        String orderInfoRemark = null;
        String orderInfoUserContactPhone = null;
        String orderInfoPickAddress = null;
        String orderInfoOrderStatus = null;
        String orderInfoPayTime = null;
        String orderInfoCouponAmount = null;
        String orderInfoDeliveryAmount = null;
        String maskedContactPhone = null;
        String addressString = null;
        String couponString = null;
        String deliveryString = null;
        String totalAmountString = null;
        String totalPayString = null;

        if ((dirtyFlags & 0xcL) != 0) {
            // With a null order every field stays at its default. String concatenation then turns
            // a null into the text "null", so for example the total amount shows as "￥null".
            if (orderInfo != null) {
                orderInfoTotalPayAmount = orderInfo.totalPayAmount;
                orderInfoCreateTime = orderInfo.createTime;
                orderInfoTotalAmount = orderInfo.totalAmount;
                orderInfoUserContactName = orderInfo.userContactName;
                orderInfoOrderNo = orderInfo.orderNo;
                orderInfoRemark = orderInfo.remark;
                orderInfoUserContactPhone = orderInfo.userContactPhone;
                orderInfoPickAddress = orderInfo.pickAddress;
                orderInfoOrderStatus = orderInfo.orderStatus;
                orderInfoPayTime = orderInfo.payTime;
                orderInfoCouponAmount = orderInfo.couponAmount;
                orderInfoDeliveryAmount = orderInfo.deliveryAmount;
            }

            // The total pay amount is a double and goes through CommonUtils.formatDecimal. The
            // other amounts are already strings and are only prefixed.
            String formattedTotalPayAmount = CommonUtils.formatDecimal(orderInfoTotalPayAmount);
            totalAmountString = "￥" + orderInfoTotalAmount;
            boolean orderInfoRemarkIsEmpty = TextUtils.isEmpty(orderInfoRemark);
            // Only the masked form of the phone number reaches contactPhoneText; the raw value is
            // never set on a view.
            maskedContactPhone = CommonUtils.maskPhone(orderInfoUserContactPhone);
            addressString = "地址：" + orderInfoPickAddress;
            // The comparison is written with the constant first, so a null status yields false
            // instead of throwing.
            orderInfoOrderStatusEqualsCLOSED = "CLOSED".equals(orderInfoOrderStatus);
            // TextUtils.isEmpty treats both null and "" as empty. This one result hides both the
            // pay-time label and the pay-time text.
            orderInfoPayTimeIsEmpty = TextUtils.isEmpty(orderInfoPayTime);
            couponString = "-￥" + orderInfoCouponAmount;
            deliveryString = "+￥" + orderInfoDeliveryAmount;
            totalPayString = "￥" + formattedTotalPayAmount;
            orderInfoRemarkIsNotEmpty = !orderInfoRemarkIsEmpty;
            // The remark branch is recorded as 0x20 for a non-empty remark and 0x10 for an empty
            // one. The views written below depend only on the 0xc mask.
            if ((dirtyFlags & 0xcL) != 0) {
                if (orderInfoRemarkIsNotEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // An empty or null remark becomes "", so remarkText is cleared. For example, a remark of
        // null shows nothing rather than the word "null".
        String remarkString = (dirtyFlags & 0xcL) != 0 ? (orderInfoRemarkIsNotEmpty ? orderInfoRemark : "") : null;

        if ((dirtyFlags & 0xcL) != 0) {
            // setGone receives true for a CLOSED order, so the action row is hidden only in that
            // status.
            BindingAdapters3.setGone(this.actionLayout, orderInfoOrderStatusEqualsCLOSED);
            BindingAdapters3.setGone(this.payTimeLabel, orderInfoPayTimeIsEmpty);
            TextViewBindingAdapter.setText(this.addressText, addressString);
            TextViewBindingAdapter.setText(this.couponText, couponString);
            TextViewBindingAdapter.setText(this.deliveryText, deliveryString);
            TextViewBindingAdapter.setText(this.totalAmountText, totalAmountString);
            TextViewBindingAdapter.setText(this.contactNameText, orderInfoUserContactName);
            TextViewBindingAdapter.setText(this.orderNoText, orderInfoOrderNo);
            TextViewBindingAdapter.setText(this.createTimeText, orderInfoCreateTime);
            TextViewBindingAdapter.setText(this.totalPayText, totalPayString);
            TextViewBindingAdapter.setText(this.payTimeText, orderInfoPayTime);
            // payTimeText gets its text first and is then hidden if the pay time is empty, so it
            // never shows a stale time.
            BindingAdapters3.setGone(this.payTimeText, orderInfoPayTimeIsEmpty);
            TextViewBindingAdapter.setText(this.contactPhoneText, maskedContactPhone);
            TextViewBindingAdapter.setText(this.remarkText, remarkString);
        }
    }
}
