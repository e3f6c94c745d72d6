/*
 * Goods shown in the grid goods-info layout; the same GoodsInfo type backs other goods cells that
 * use different layouts.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.GoodsInfo;
import com.norvador.sjhw.R;

public class GoodsGridItem extends BaseItem {

    public GoodsInfo goods;

    public GoodsGridItem(GoodsInfo goods){
        this.goods = goods;
    }


    @Override
    public int getViewType() {
        return R.layout.rv_iv_goods_info;
    }
}
