/*
 * Order cell using the has-paid order layout; OrderListItem wraps the same OrderInfo type with the
 * wait-to-pay layout.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.OrderInfo;
import com.norvador.sjhw.R;

public class OrderItem extends BaseItem {

    public OrderInfo order;

    public OrderItem(OrderInfo order){
        this.order = order;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_order_has_paid;
    }
}
