/*
 * Binds an order detail screen to an OrderInfo record, a Boolean held in flag and an
 * ObservableBoolean held in expanded, and refreshes only the views whose inputs changed. Setters
 * and the observable's callback set dirty bits and request a rebind. executeBindings snapshots the
 * bits and derives texts and visibilities; it also records branch results as extra bits in its
 * local copy, and later steps test those bits to decide whether a status comparison is needed. The
 * Boolean drives the label, colour and background of tvCancelOrReceipt, the order status decides
 * which rows are gone, and expanded matters only while the order is not closed.
 */
package com.norvador.sjhw.binding2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.lornelio.malt.api.model.OrderInfo;
import com.norvador.sjhw.R;
import com.norvador.sjhw.binding.BindingAdapters3;

import app.util.CommonUtils;

public class OrderDetailBinding2 extends OrderDetailBindingBase {

    /**
     * No sub-layouts are included, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts includes = null;
    /**
     * Maps view ids that have no binding expressions to slots 22 through 37; slots 0 through 21
     * are filled from the views' binding tags.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tool_bar, 22);
        viewIdMap.put(R.id.spacer_view, 23);
        viewIdMap.put(R.id.delivery_top_space, 24);
        viewIdMap.put(R.id.delivery_top_view, 25);
        viewIdMap.put(R.id.delivery_switch_view, 26);
        viewIdMap.put(R.id.delivery_switch_button, 27);
        viewIdMap.put(R.id.info_button, 28);
        viewIdMap.put(R.id.pick_bottom_view, 29);
        viewIdMap.put(R.id.delivery_contact_phone_button, 30);
        viewIdMap.put(R.id.delivery_special_view, 31);
        viewIdMap.put(R.id.delivery_bottom_view, 32);
        viewIdMap.put(R.id.delivery_contact_hint_view, 33);
        viewIdMap.put(R.id.delivery_special_content_view, 34);
        viewIdMap.put(R.id.delivery_select_view, 35);
        viewIdMap.put(R.id.delivery_content_view, 36);
        viewIdMap.put(R.id.delivery_contact_name_view, 37);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public OrderDetailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 38-slot array, indices 0 to 37, in one walk of root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, includes, viewIdMap));
    }
    private OrderDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, matching the registration setLogisticsVisible
        // makes at slot 0; each cast must match the layout's view type or a ClassCastException is
        // thrown.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[28]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[36]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[27]
            , (com.solnorio.android.tabbar.TitleToolbar) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[37]
            );
        // These views were found by their binding tags; each tag is cleared once the view has been
        // captured.
        this.completedView.setTag(null);
        this.cancelView.setTag(null);
        this.payButtonView.setTag(null);
        this.receiveView.setTag(null);
        this.deliveryView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.payTimeLabel.setTag(null);
        this.addressView.setTag(null);
        this.footerView.setTag(null);
        this.couponView.setTag(null);
        this.deliveryFeeView.setTag(null);
        this.confirmView.setTag(null);
        this.totalView.setTag(null);
        this.contactNameView.setTag(null);
        this.tvCancelOrReceipt.setTag(null);
        this.orderNoView.setTag(null);
        this.createTimeView.setTag(null);
        this.payAmountView.setTag(null);
        this.payTimeView.setTag(null);
        this.contactPhoneView.setTag(null);
        this.remarkView.setTag(null);
        this.actionsView.setTag(null);
        setRootTag(root);
        // Runs last so the first executeBindings writes every view, even before any variable has
        // been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 alone passes every gate in executeBindings (0xa, 0xd and 0xc), so the
                // other bits need not be kept.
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
        if (17 == variableId) {
            setIsPending((java.lang.Boolean) variable);
        }
        else if (32 == variableId) {
            setOrder((com.lornelio.malt.api.model.OrderInfo) variable);
        }
        else if (4 == variableId) {
            setLogisticsVisible((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPending(@Nullable java.lang.Boolean Flag) {
        this.flag = Flag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setOrder(@Nullable com.lornelio.malt.api.model.OrderInfo OrderInfo) {
        this.orderInfo = OrderInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setLogisticsVisible(@Nullable androidx.databinding.ObservableBoolean Expanded) {
        // Registers the observable at slot 0 before storing it, so a later set on it reaches
        // onExpandedChanged and sets bit 0.
        updateRegistration(0, Expanded);
        this.expanded = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onExpandedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onExpandedChanged(androidx.databinding.ObservableBoolean Expanded, int fieldId) {
        // Field id 0 is what ObservableBoolean reports when it is set; other ids are ignored and
        // return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock so that setters running during the pass add
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean flag = this.flag;
        OrderInfo orderInfo = this.orderInfo;
        ObservableBoolean expanded = this.expanded;
        // 0xa is bit 1 (flag) or bit 3 (invalidate all).
        long flagDirty = dirtyFlags & 0xaL;
        int statusButtonTextColor;
        String statusButtonText;
        Drawable statusButtonBackground;

        // ViewDataBinding.safeUnbox turns a null flag into false, so without setIsPending the
        // button takes the false styling.
        if (flagDirty != 0) {
            // read flag
            boolean flagGetValue = ViewDataBinding.safeUnbox(flag);
            if (flagDirty != 0) {
                if (flagGetValue) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
            }
            // Traced: flag true gives the accent background, the accent_text colour and the first
            // fixed label; flag false gives the gray background, the order_status_btn_text colour
            // and the second label.
            statusButtonBackground = ViewDataBinding.getDrawableFromResource(tvCancelOrReceipt, flagGetValue ? R.drawable.bg_order_btn_accent : R.drawable.bg_order_btn_gray);
            if (flagGetValue) {
                statusButtonTextColor = ViewDataBinding.getColorFromResource(tvCancelOrReceipt, R.color.accent_text);
            } else {
                statusButtonTextColor = ViewDataBinding.getColorFromResource(tvCancelOrReceipt, R.color.order_status_btn_text);
            }
            if (flagGetValue) {
                statusButtonText = "\u53d6\u6d88\u8ba2\u5355";
            } else {
                statusButtonText = "\u786e\u8ba4\u6536\u8d27";
            }
        } else {
            // These defaults are never applied, because the 0xa gate at the end is false whenever
            // this branch runs.
            statusButtonText = null;
            statusButtonTextColor = 0;
            statusButtonBackground = null;
        }
        boolean hasRemark;
        String orderInfoOrderStatus;
        boolean isClosed;
        String payAmountText;
        String orderInfoRemark;
        String addressText;
        boolean payTimeIsEmpty;
        String deliveryAmountText;
        String orderInfoCreateTime;
        String couponAmountText;
        String orderInfoOrderNo;
        String orderInfoPayTime;
        String totalAmountText;
        String maskedContactPhone;
        String orderInfoUserContactName;
        // 0xd is bit 0, 2 or 3, so a change to expanded alone still enters here, because the
        // status must be re-read to work out hideActions.
        if ((dirtyFlags & 0xdL) != 0) {
            // 0xc is bit 2 or 3; only then are the record's text fields re-read and formatted.
            long orderInfoChanged = dirtyFlags & 0xcL;
            if (orderInfoChanged != 0) {
                String orderInfoTotalAmount;
                String orderInfoUserContactPhone;
                String orderInfoDeliveryAmount;
                String orderInfoPickAddress;
                String orderInfoCouponAmount;
                double orderInfoTotalPayAmount;
                if (orderInfo != null) {
                    orderInfoTotalPayAmount = orderInfo.totalPayAmount;
                    orderInfoCreateTime = orderInfo.createTime;
                    orderInfoTotalAmount = orderInfo.totalAmount;
                    orderInfoUserContactName = orderInfo.userContactName;
                    orderInfoOrderNo = orderInfo.orderNo;
                    orderInfoRemark = orderInfo.remark;
                    orderInfoUserContactPhone = orderInfo.userContactPhone;
                    orderInfoPickAddress = orderInfo.pickAddress;
                    orderInfoPayTime = orderInfo.payTime;
                    orderInfoCouponAmount = orderInfo.couponAmount;
                    orderInfoDeliveryAmount = orderInfo.deliveryAmount;
                } else {
                    // With no record every string is null and the pay amount is formatted from
                    // 0.0.
                    orderInfoPickAddress = null;
                    orderInfoRemark = null;
                    orderInfoUserContactPhone = null;
                    orderInfoTotalAmount = null;
                    orderInfoCouponAmount = null;
                    orderInfoDeliveryAmount = null;
                    orderInfoPayTime = null;
                    orderInfoTotalPayAmount = 0.0;
                    orderInfoUserContactName = null;
                    orderInfoOrderNo = null;
                    orderInfoCreateTime = null;
                }
                // Only the pay amount is a double and passes through CommonUtils.formatDecimal;
                // the total, coupon and delivery amounts are strings joined to fixed prefixes as
                // they are.
                String formattedTotalPayAmount = CommonUtils.formatDecimal(orderInfoTotalPayAmount);
                totalAmountText = "\uffe5" + orderInfoTotalAmount;
                // TextUtils.isEmpty is true for both null and "", so either value leaves hasRemark
                // false.
                boolean remarkIsEmpty = TextUtils.isEmpty(orderInfoRemark);
                maskedContactPhone = CommonUtils.maskPhone(orderInfoUserContactPhone);
                addressText = "\u5730\u5740\uff1a" + orderInfoPickAddress;
                payTimeIsEmpty = TextUtils.isEmpty(orderInfoPayTime);
                couponAmountText = "-\uffe5" + orderInfoCouponAmount;
                deliveryAmountText = "+\uffe5" + orderInfoDeliveryAmount;
                payAmountText = "\uffe5" + formattedTotalPayAmount;
                hasRemark = !remarkIsEmpty;
                if (orderInfoChanged != 0) {
                    dirtyFlags |= hasRemark ? 0x20000L : 0x10000L;
                }
            } else {
                // Reached when only expanded changed; these values are not applied, because the
                // 0xc gate below is false.
                orderInfoPayTime = null;
                couponAmountText = null;
                payTimeIsEmpty = false;
                maskedContactPhone = null;
                deliveryAmountText = null;
                payAmountText = null;
                hasRemark = false;
                orderInfoRemark = null;
                orderInfoUserContactName = null;
                orderInfoOrderNo = null;
                orderInfoCreateTime = null;
                totalAmountText = null;
                addressText = null;
            }
            // The status is read whenever this block runs, even if the record itself did not
            // change, since isClosed feeds hideActions.
            if (orderInfo != null) {
                orderInfoOrderStatus = orderInfo.orderStatus;
            } else {
                orderInfoOrderStatus = null;
            }
            // Comparing from the literal side makes a null status give false rather than throw.
            isClosed = "CLOSED".equals(orderInfoOrderStatus);
            if ((dirtyFlags & 0xdL) != 0) {
                // 0x80 marks closed and 0x40 not closed; 0x40 is tested below to decide whether
                // expanded is read at all.
                if (isClosed) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // 0x400 marks not closed with the record changed, which gates the SIGNED comparison;
            // 0x800 marks closed.
            if ((dirtyFlags & 0xcL) != 0) {
                if (isClosed) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        } else {
            totalAmountText = null;
            orderInfoOrderNo = null;
            couponAmountText = null;
            orderInfoOrderStatus = null;
            orderInfoUserContactName = null;
            isClosed = false;
            orderInfoCreateTime = null;
            addressText = null;
            payTimeIsEmpty = false;
            payAmountText = null;
            hasRemark = false;
            deliveryAmountText = null;
            orderInfoRemark = null;
            maskedContactPhone = null;
            orderInfoPayTime = null;
        }
        // Read only when the order is not closed; a null expanded counts as false. For example,
        // with status PAID and expanded.get() true, notExpanded is false, so hideActions is false
        // and the action views stay visible.
        boolean notExpanded = (dirtyFlags & 0x40L) != 0 ? !(expanded != null ? expanded.get() : false) : false;
        boolean closedOrSigned;
        if ((dirtyFlags & 0x400L) != 0) {
            closedOrSigned = "SIGNED".equals(orderInfoOrderStatus);
        } else {
            closedOrSigned = false;
        }
        long orderInfoDirty = dirtyFlags & 0xcL;
        // When the record was re-read this is "" for an empty or null remark and the remark
        // otherwise; the null case is never applied.
        String remarkText = orderInfoDirty != 0 ? !hasRemark ? "" : orderInfoRemark : null;
        boolean hideActions;
        if ((dirtyFlags & 0xdL) != 0) {
            // A closed order always hides the action views; otherwise they are hidden while not
            // expanded.
            hideActions = isClosed ? true : notExpanded;
        } else {
            hideActions = false;
        }
        // Closed implies closedOrSigned; 0x2000 records closed-or-signed and 0x1000 records
        // neither, and 0x1000 gates the COMPLETED comparison.
        if (orderInfoDirty != 0) {
            if (isClosed) {
                closedOrSigned = true;
            }
            if (orderInfoDirty != 0) {
                if (closedOrSigned) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        } else {
            closedOrSigned = false;
        }
        boolean isFinished;
        if ((dirtyFlags & 0x1000L) != 0) {
            isFinished = "COMPLETED".equals(orderInfoOrderStatus);
        } else {
            isFinished = false;
        }
        long orderInfoRebind = dirtyFlags & 0xcL;
        // Traced: CLOSED makes closedOrSigned true, so isFinished is true; SIGNED sets 0x400, then
        // closedOrSigned, then isFinished; COMPLETED sets 0x1000 and matches; any other status, or
        // null, leaves isFinished false.
        if (orderInfoRebind != 0) {
            if (closedOrSigned) {
                isFinished = true;
            }
        } else {
            isFinished = false;
        }
        // isFinished hides completedView and tvCancelOrReceipt; an empty or null pay time hides
        // both payTimeLabel and payTimeView.
        if (orderInfoRebind != 0) {
            BindingAdapters3.setGone(this.completedView, isFinished);
            BindingAdapters3.setGone(this.payTimeLabel, payTimeIsEmpty);
            TextViewBindingAdapter.setText(this.addressView, addressText);
            TextViewBindingAdapter.setText(this.couponView, couponAmountText);
            TextViewBindingAdapter.setText(this.deliveryFeeView, deliveryAmountText);
            TextViewBindingAdapter.setText(this.totalView, totalAmountText);
            TextViewBindingAdapter.setText(this.contactNameView, orderInfoUserContactName);
            BindingAdapters3.setGone(this.tvCancelOrReceipt, isFinished);
            TextViewBindingAdapter.setText(this.orderNoView, orderInfoOrderNo);
            TextViewBindingAdapter.setText(this.createTimeView, orderInfoCreateTime);
            TextViewBindingAdapter.setText(this.payAmountView, payAmountText);
            TextViewBindingAdapter.setText(this.payTimeView, orderInfoPayTime);
            BindingAdapters3.setGone(this.payTimeView, payTimeIsEmpty);
            TextViewBindingAdapter.setText(this.contactPhoneView, maskedContactPhone);
            TextViewBindingAdapter.setText(this.remarkView, remarkText);
        }
        // All seven action and footer views share the single hideActions value and are rewritten
        // whenever expanded, the record or the invalidate bit changes.
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters3.setGone(this.cancelView, hideActions);
            BindingAdapters3.setGone(this.payButtonView, hideActions);
            BindingAdapters3.setGone(this.receiveView, hideActions);
            BindingAdapters3.setGone(this.deliveryView, hideActions);
            BindingAdapters3.setGone(this.footerView, hideActions);
            BindingAdapters3.setGone(this.confirmView, hideActions);
            BindingAdapters3.setGone(this.actionsView, hideActions);
        }
        // The button's background, text and colour are applied only when flag changed or
        // everything was invalidated.
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindingAdapter.setBackground(this.tvCancelOrReceipt, statusButtonBackground);
            TextViewBindingAdapter.setText(this.tvCancelOrReceipt, statusButtonText);
            this.tvCancelOrReceipt.setTextColor(statusButtonTextColor);
        }
    }
    // dirty flag: bit 0 expanded, bit 1 flag, bit 2 orderInfo, bit 3 invalidate all
    private  long mDirtyFlags = -0x1L;
}
