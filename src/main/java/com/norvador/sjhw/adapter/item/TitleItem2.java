/*
 * Holds one title string and reports the rv_goods_detail_img layout as its view type.
 */
package com.norvador.sjhw.adapter.item;

import com.norvador.sjhw.R;

public class TitleItem2 extends BaseItem {
    public String title;

    public TitleItem2(String title) {
        this.title = title;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_goods_detail_img;
    }
}
