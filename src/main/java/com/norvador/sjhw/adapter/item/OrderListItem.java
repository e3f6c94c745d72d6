/*
 * Order cell using the wait-to-pay order layout, while OrderItem shows the same OrderInfo type
 * with the has-paid layout.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.OrderInfo;
import com.norvador.sjhw.R;

public class OrderListItem extends BaseItem {

    public OrderInfo order;

    public OrderListItem(OrderInfo order){
        this.order = order;
    }


    @Override
    public int getViewType() {
        return R.layout.rv_order_wait_to_pay;
    }
}
