/*
 * Fills a gift-order detail screen from an order model and an observable boolean flag. setModel
 * and setHasExpress store their inputs and set dirty bits 0x2 and 0x1 under this object's lock,
 * and 0x4 means redraw everything. A change inside the observable also sets 0x1 through
 * onFieldChange. executeBindings rebuilds the text fields only when the order changed or
 * everything was invalidated, and recomputes row visibility on any change. The seven detail rows
 * show only for status "HAS_SEND" or "SUCCESS" with the flag true.
 */
package com.norvador.sjhw.binding2;

import com.norvador.sjhw.R;
import android.view.View;

import androidx.annotation.Nullable;

public class OrderDetailBinding3 extends OrderDetailBindingBase2 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Views without expressions are found by id at slots 18 to 30; the lower child slots are
        // found through their layout tags.
        sViewsWithIds.put(R.id.toolbar_main, 18);
        sViewsWithIds.put(R.id.gift_order_view_19, 19);
        sViewsWithIds.put(R.id.gift_order_iv_20, 20);
        sViewsWithIds.put(R.id.gift_order_view_21, 21);
        sViewsWithIds.put(R.id.gift_order_view_22, 22);
        sViewsWithIds.put(R.id.tv_remark_label, 23);
        sViewsWithIds.put(R.id.gift_order_view_24, 24);
        sViewsWithIds.put(R.id.gift_order_view_25, 25);
        sViewsWithIds.put(R.id.gift_order_tv_26, 26);
        sViewsWithIds.put(R.id.tv_copy_order_no, 27);
        sViewsWithIds.put(R.id.gift_order_tv_28, 28);
        sViewsWithIds.put(R.id.gift_order_view_29, 29);
        sViewsWithIds.put(R.id.tv_contact_service, 30);
    }

    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mRoot;

    public OrderDetailBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 31 slots: the root LinearLayout at 0, then 30 child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private OrderDetailBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable-field slot, which the express flag uses as local id 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[29]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (com.solnorio.android.tabbar.TitleToolbar) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[30]
            );
        // Clears the layout tags that mapBindings used to locate the views with expressions.
        this.remarkText.setTag(null);
        this.successRow.setTag(null);
        this.giftImage.setTag(null);
        this.pendingRow.setTag(null);
        this.exchangeRow.setTag(null);
        this.addressRow.setTag(null);
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.addressText.setTag(null);
        this.copyableText.setTag(null);
        this.remarkRow.setTag(null);
        this.giftNameText.setTag(null);
        this.receiverRow.setTag(null);
        this.receiverText.setTag(null);
        this.quantityText.setTag(null);
        this.orderNoText.setTag(null);
        this.createTimeText.setTag(null);
        this.phoneText.setTag(null);
        this.footerRow.setTag(null);
        setRootTag(root);
        // Schedules a full first pass; with no model the quantity reads "x 0", the remark is empty
        // and every row is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone satisfies both the text mask 0x6 and the visibility mask 0x7.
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
        // Id 32 selects the order model and id 4 the express flag; a value of the wrong type fails
        // its cast.
        if (32 == variableId) {
            setModel((com.lornelio.malt.api.model.GiftOrder) variable);
        }
        else if (4 == variableId) {
            setHasExpress((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.lornelio.malt.api.model.GiftOrder GiftOrder) {
        // Stored as a plain field, so later edits to the same order object are not observed and
        // need another setModel or invalidateAll.
        this.giftOrder = GiftOrder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setHasExpress(@Nullable androidx.databinding.ObservableBoolean visibilityFlag) {
        // Moves the change listener from the previous observable to this one at local slot 0, so
        // only the current flag can set 0x1; null just drops the old listener.
        updateRegistration(0, visibilityFlag);
        this.visibilityFlag = visibilityFlag;
        synchronized(this) {
            // Only 0x1 is set, so swapping the flag refreshes row visibility without rebuilding
            // the text fields.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the express flag registered in setHasExpress.
                return onChangeVisibilityFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVisibilityFlag(androidx.databinding.ObservableBoolean VisibilityFlag, int fieldId) {
        // fieldId 0 means the whole observable changed, which is how ObservableBoolean reports
        // set(); returning true makes the base class schedule a rebind.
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
            // Snapshot and reset happen in one locked step, so later setter calls raise fresh bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lornelio.malt.api.model.GiftOrder giftOrder = this.giftOrder;
        java.lang.String giftOrderStatus = null;
        boolean hasStatus = false;
        java.lang.String exchangeCode = null;
        java.lang.String giftOrderGiftImg = null;
        long giftOrderCreateTime = 0;
        int giftOrderQuantity = 0;
        java.lang.String giftOrderGift = null;
        java.lang.String giftOrderOrderNo = null;
        java.lang.String address = null;
        java.lang.String reciverPhone = null;
        boolean notEmptyRemark = false;
        java.lang.String giftOrderReciverProvice = null;
        androidx.databinding.ObservableBoolean visibilityFlag = this.visibilityFlag;
        java.lang.String exchangeCode_in1 = null;
        java.lang.String quantityX = null;
        java.lang.String createTime = null;
        java.lang.String addressInfo = null;
        boolean visible = false;
        java.lang.String receiverReciver = null;
        java.lang.String address_in1 = null;
        boolean virtual = false;
        boolean sentHas = false;
        boolean success = false;
        java.lang.String remark = null;
        java.lang.String giftOrderRemark = null;
        java.lang.String reciverCity2 = null;
        java.lang.String pending = null;
        java.lang.String giftOrderReciverCity = null;

        boolean visibilityFlagGet0 = false;

        // Nothing below runs unless at least one of the three input bits is set.
        if ((dirtyFlags & 0x7L) != 0) {
            // Text values are rebuilt only when the order changed (0x2) or everything was
            // invalidated (0x4).
            if ((dirtyFlags & 0x6L) != 0) {

                // A null order leaves every read at null, 0 or false.
                if (giftOrder != null) {
                    // read giftOrder.exchangCode
                    exchangeCode = giftOrder.exchangCode;
                    // read giftOrder.giftImg
                    giftOrderGiftImg = giftOrder.giftImg;
                    // read giftOrder.createTime
                    giftOrderCreateTime = giftOrder.createTime;
                    // read giftOrder.quantity
                    giftOrderQuantity = giftOrder.quantity;
                    // read giftOrder.gift
                    giftOrderGift = giftOrder.gift;
                    // read giftOrder.orderNo
                    giftOrderOrderNo = giftOrder.orderNo;
                    // read giftOrder.address
                    address = giftOrder.address;
                    // read giftOrder.reciverPhone
                    reciverPhone = giftOrder.reciverPhone;
                    // read giftOrder.remark
                    giftOrderRemark = giftOrder.remark;
                    // read giftOrder.reciverCity
                    giftOrderReciverCity = giftOrder.reciverCity;
                    // read giftOrder.reciver
                    receiverReciver = giftOrder.reciver;
                    // read giftOrder.reciverProvice
                    giftOrderReciverProvice = giftOrder.reciverProvice;
                }


                // read ("兑换码：") + (exchangeCode)
                exchangeCode_in1 = ("兑换码：") + (exchangeCode);
                // read CommonUtils.formatTime(giftOrderCreateTime, "yyyy-MM-dd HH:mm:ss")
                createTime = app.util.CommonUtils.formatTime(giftOrderCreateTime, "yyyy-MM-dd HH:mm:ss");
                // read ("x ") + (giftOrderQuantity)
                quantityX = ("x ") + (giftOrderQuantity);
                // read CommonUtils.maskPhone(reciverPhone)
                reciverCity2 = app.util.CommonUtils.maskPhone(reciverPhone);
                // read !(TextUtils.isEmpty(giftOrderRemark))
                notEmptyRemark = !(android.text.TextUtils.isEmpty(giftOrderRemark));
                // read ("地址：") + (giftOrderReciverProvice)
                remark = ("地址：") + (giftOrderReciverProvice);
                // read (("地址：") + (giftOrderReciverProvice)) + (giftOrderReciverCity)
                addressInfo = (remark) + (giftOrderReciverCity);
                // By here the address is "地址：" + province + city + address; province "P", city "C"
                // and address "12 Road" give "地址：PC12 Road", and a null part appears as "null".
                // The chosen remark branch is also recorded in the local flags.
                if((dirtyFlags & 0x6L) != 0) {
                    if(notEmptyRemark) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // read ((("地址：") + (giftOrderReciverProvice)) + (giftOrderReciverCity)) + (address)
                address_in1 = (addressInfo) + (address);
                // read !(TextUtils.isEmpty(giftOrderRemark)) ? giftOrderRemark : ""
                giftOrderRemark = ((notEmptyRemark) ? (giftOrderRemark) : (""));
            }

                // The status is read on every pass, including one caused only by the flag, because
                // row visibility depends on it.
                if (giftOrder != null) {
                    // read giftOrder.status
                    giftOrderStatus = giftOrder.status;
                }
                // Calling equals on the constant keeps a null status at false instead of throwing.
                sentHas = ("HAS_SEND".equals(giftOrderStatus));
            // 0x40 marks a "HAS_SEND" status and 0x20 any other status; 0x20 gates the second
            // comparison.
            if((dirtyFlags & 0x7L) != 0) {
                if(sentHas) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // This comparison runs only when the status is not "HAS_SEND"; status "SUCCESS" gives
        // sentHas false, then success true.
        if ((dirtyFlags & 0x20L) != 0) {

                // read ("SUCCESS").equals(giftOrderStatus)
                success = ("SUCCESS").equals(giftOrderStatus);
        }
        // hasStatus is true only for "HAS_SEND" or "SUCCESS"; null or any other status gives
        // false.
        if ((dirtyFlags & 0x7L) != 0) {

                // read sentHas ? true : success
                hasStatus = ((sentHas) ? (true) : (success));
            // 0x10 (has status and order changed) gates reading the gift type.
            if((dirtyFlags & 0x6L) != 0) {
                if(hasStatus) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // 0x400 (has status) gates reading the flag; without a qualifying status the flag is
            // never consulted.
            if((dirtyFlags & 0x7L) != 0) {
                if(hasStatus) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x400L) != 0) {

                // A null flag reads as false.
                if (visibilityFlag != null) {
                    // read visibilityFlag.get()
                    visibilityFlagGet0 = visibilityFlag.get();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

                // Gift type "VIRTUAL" is what makes the exchange-code text visible.
                if (giftOrder != null) {
                    // read giftOrder.giftType
                    pending = giftOrder.giftType;
                }


                // read ("VIRTUAL").equals(pending)
                virtual = ("VIRTUAL").equals(pending);
        }
        // Forces virtual to false when the status does not qualify; on a flag-only pass the value
        // goes unused, because the text block is skipped.
        if ((dirtyFlags & 0x6L) == 0 || !hasStatus) {
                virtual = false;
        }
        // Example: status "SUCCESS" with the flag true gives visible true; the same status with
        // the flag false, or any non-qualifying status, gives false.
        if ((dirtyFlags & 0x7L) != 0) {

                // read hasStatus ? visibilityFlag.get() : false
                visible = ((hasStatus) ? (visibilityFlagGet0) : (false));
        }
        // Text fields and the exchange-code visibility change only with the order; a flag-only
        // change leaves them as they were.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarkText, giftOrderRemark);
            // Image loading is handed to the project's ImageUtils helper with the order's image
            // string.
            com.norvador.sjhw.binding.ImageUtils.loadImage(this.giftImage, giftOrderGiftImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, address_in1);
            // Exchange code "AB12" shows as "兑换码：AB12"; a null code shows "兑换码：null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.copyableText, exchangeCode_in1);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.copyableText, virtual);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.giftNameText, giftOrderGift);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.receiverText, receiverReciver);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.quantityText, quantityX);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderNoText, giftOrderOrderNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createTimeText, createTime);
            // The phone text is the result of CommonUtils.maskPhone, not the raw number.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, reciverCity2);
        }
        // All seven rows share the one visible value, so they show or hide together on any input
        // change.
        if ((dirtyFlags & 0x7L) != 0) {

            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.successRow, visible);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.pendingRow, visible);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.exchangeRow, visible);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.addressRow, visible);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.remarkRow, visible);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.receiverRow, visible);
            com.norvador.sjhw.binding.BindingAdapters3.setVisible(this.footerRow, visible);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
