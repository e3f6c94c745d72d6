/*
 * Wraps one want-to-buy record for the want-buy row layout, whose resource id is returned as the
 * view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.WantBuyInfo;
import com.norvador.sjhw.R;

public class WantBuyItem extends BaseItem {

    public WantBuyInfo wantBuy;

    public WantBuyItem(WantBuyInfo wantBuy){
        this.wantBuy = wantBuy;
    }


    @Override
    public int getViewType() {
        return R.layout.rv_item_want_buy;
    }
}
