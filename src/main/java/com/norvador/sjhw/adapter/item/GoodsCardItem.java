/*
 * Goods shown as a heritage goods card; it shares GoodsInfo with the other goods cells here, which
 * differ only in layout.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.GoodsInfo;
import com.norvador.sjhw.R;

public class GoodsCardItem extends BaseItem {

    public GoodsInfo goods;

    public GoodsCardItem(GoodsInfo goods){
        this.goods = goods;
    }


    @Override
    public int getViewType() {
        return R.layout.rv_iv_heritage_goods_info;
    }
}
