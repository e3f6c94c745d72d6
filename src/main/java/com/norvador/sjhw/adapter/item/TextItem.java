/*
 * Plain text cell rendered with the honor image row layout.
 */
package com.norvador.sjhw.adapter.item;

import com.norvador.sjhw.R;

public class TextItem extends BaseItem {

    public String text;

    public TextItem(String text){
        this.text = text;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_honor_img;
    }
}
