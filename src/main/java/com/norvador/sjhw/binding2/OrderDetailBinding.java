/*
 * Abstract binding base for an order detail screen. It keeps the goods RecyclerView and six text
 * views (address, remark, company, contactName, phone and number) as public fields, and declares
 * setOrderInfo for subclasses to bind an OrderInfo. The constructor receives thirteen views in a
 * fixed order, and subclasses must match that order when they pass the mapped slots.
 */
package com.norvador.sjhw.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelio.malt.api.model.OrderInfo;
import com.solnorio.android.tabbar.TitleToolbar;

public abstract class OrderDetailBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView address;
    @NonNull
    public final TextView remark;
    @NonNull
    public final TextView company;
    @NonNull
    public final TextView contactName;
    @NonNull
    public final TextView phone;
    @NonNull
    public final TextView number;



    @Bindable
    protected OrderInfo orderInfo;

    protected OrderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider1, ImageView viewCopy, ImageView viewPhone, View divider2, View divider3, RecyclerView recyclerView, TitleToolbar toolbar, TextView address, TextView remark, TextView company, TextView contactName, TextView phone, TextView number) {
        super(_bindingComponent, _root, _localFieldCount);

        this.recyclerView = recyclerView;
        this.address = address;
        this.remark = remark;
        this.company = company;
        this.contactName = contactName;
        this.phone = phone;
        this.number = number;
    }

    /**
     * OrderDetailBindingImpl stores the value, marks it dirty and requests a rebind of the text
     * views.
     */
    public abstract void setOrderInfo(@Nullable OrderInfo orderInfo);
}
