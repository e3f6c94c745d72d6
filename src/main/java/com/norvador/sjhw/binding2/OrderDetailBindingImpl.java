/*
 * Binds an order detail screen to one OrderInfo variable. The constructor maps fourteen slots and
 * passes thirteen views to OrderDetailBinding in its parameter order. setOrderInfo stores the
 * order, sets bit 0x1 and requests a rebind. executeBindings reads the order's contact, logistics
 * and address fields, masks the phone through CommonUtils.maskPhone, puts label literals before
 * three of them, and writes five text views.
 */
package com.norvador.sjhw.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.util.CommonUtils;

import com.norvador.sjhw.R;

public class OrderDetailBindingImpl extends OrderDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // IDs take slots 6 to 13. Slots 1 to 5 hold the five text views found by binding tags,
        // which become contactName, phone, address, company and number.
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.divider1, 7);
        sViewsWithIds.put(R.id.viewCopy, 8);
        sViewsWithIds.put(R.id.divider2, 9);
        sViewsWithIds.put(R.id.viewPhone, 10);
        sViewsWithIds.put(R.id.remark, 11);
        sViewsWithIds.put(R.id.divider3, 12);
        sViewsWithIds.put(R.id.orderGoodsList, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // bits: 0x1 orderInfo, 0x2 full rebind
    private long dirtyFlags = -1;

    public OrderDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }
    private OrderDetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Argument order must follow the superclass parameters. For example, the RecyclerView
        // comes from R.id.orderGoodsList in slot 13, and remark from R.id.remark in slot 11.
        super(bindingComponent, view, 0
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.solnorio.android.tabbar.TitleToolbar) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags on the five tagged text views that executeBindings writes to.
        this.address.setTag(null);
        this.company.setTag(null);
        this.contactName.setTag(null);
        this.phone.setTag(null);
        this.number.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the first bind fills all five text views even
                // before an order is set.
                dirtyFlags = 0x2L;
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
        // 32 is the only accepted id. Other ids return false, and a value of another type makes
        // the cast throw.
        if (32 == variableId) {
            setOrderInfo((com.lornelio.malt.api.model.OrderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderInfo(@Nullable com.lornelio.malt.api.model.OrderInfo OrderInfo) {
        // The object is kept by reference, so changes to its fields show nothing until
        // setOrderInfo or invalidateAll runs again.
        this.orderInfo = OrderInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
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
            // Copying and clearing under the lock keeps a setOrderInfo call made during the bind
            // from being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String orderInfoLogisticCompany = null;
        com.lornelio.malt.api.model.OrderInfo orderInfo = this.orderInfo;
        java.lang.String orderInfoUserContactPhone = null;
        java.lang.String orderInfoPickAddress = null;
        java.lang.String orderInfoLogisticNumber = null;
        java.lang.String orderInfoUserContactName = null;
        java.lang.String concatOrderInfoPickAddress = null;
        java.lang.String orderInfoPhone = null;
        java.lang.String concatNumber = null;
        java.lang.String concatOrderInfoLogisticCompanyOrderInfoLogisticNumber = null;

        // 0x3 is the orderInfo bit plus the full-rebind bit, so either one runs the whole
        // computation.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null OrderInfo leaves every field null. Java concatenation then puts the text
                // null after each label, so the address view shows its label followed by null.
                if (orderInfo != null) {
                    // read orderInfo.userContactPhone
                    orderInfoUserContactPhone = orderInfo.userContactPhone;
                    // read orderInfo.logisticCompany
                    orderInfoLogisticCompany = orderInfo.logisticCompany;
                    // read orderInfo.logisticNumber
                    orderInfoLogisticNumber = orderInfo.logisticNumber;
                    // read orderInfo.pickAddress
                    orderInfoPickAddress = orderInfo.pickAddress;
                    // read orderInfo.userContactName
                    orderInfoUserContactName = orderInfo.userContactName;
                }


                // read CommonUtils.maskPhone(orderInfo.userContactPhone)
                orderInfoPhone = CommonUtils.maskPhone(orderInfoUserContactPhone);
                // read ("物流公司：") + (orderInfo.logisticCompany)
                concatOrderInfoLogisticCompanyOrderInfoLogisticNumber = ("物流公司：") + (orderInfoLogisticCompany);
                // read ("快递单号：") + (orderInfo.logisticNumber)
                concatNumber = ("快递单号：") + (orderInfoLogisticNumber);
                // read ("地址：") + (orderInfo.pickAddress)
                concatOrderInfoPickAddress = ("地址：") + (orderInfoPickAddress);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // company gets only logisticCompany after its label, and number only logisticNumber
            // after its own. contactName is written without a label, and phone gets the masked
            // value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, concatOrderInfoPickAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.company, concatOrderInfoLogisticCompanyOrderInfoLogisticNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactName, orderInfoUserContactName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, orderInfoPhone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.number, concatNumber);
        }
    }
}
