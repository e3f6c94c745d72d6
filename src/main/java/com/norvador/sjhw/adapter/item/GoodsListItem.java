/*
 * Goods cell drawn with the confirm-order image row layout; the constructor just keeps the
 * GoodsInfo reference.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.GoodsInfo;
import com.norvador.sjhw.R;

public class GoodsListItem extends BaseItem {

    public GoodsInfo goods;

    public GoodsListItem(GoodsInfo goods){
        this.goods = goods;
    }


    @Override
    public int getViewType() {
        return R.layout.rv_confirm_order_item_img;
    }
}
