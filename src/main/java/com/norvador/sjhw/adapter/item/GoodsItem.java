/*
 * Wraps one goods record for the good-thing row layout, which is used as this cell's view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.GoodsInfo;
import com.norvador.sjhw.R;

public class GoodsItem extends BaseItem {

    public GoodsInfo goods;

    public GoodsItem(GoodsInfo goods){
        this.goods = goods;
    }


    @Override
    public int getViewType() {
        return R.layout.rv_iv_good_thing;
    }
}
