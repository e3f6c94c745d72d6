/*
 * Wraps one gift order for the change-record row layout; the constructor only stores the order in
 * a public field.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.GiftOrder;
import com.norvador.sjhw.R;

public class GiftOrderItem extends BaseItem {

    public GiftOrder giftOrder;

    public GiftOrderItem(GiftOrder gift) {
        this.giftOrder = gift;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_item_change_recorder;
    }
}
