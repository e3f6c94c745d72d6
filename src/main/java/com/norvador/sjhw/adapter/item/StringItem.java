/*
 * Holds one text string and reports the rv_iv_empty_view layout as its view type.
 */
package com.norvador.sjhw.adapter.item;

import com.norvador.sjhw.R;

public class StringItem extends BaseItem {
    public String text;

    public StringItem(String text) {
        this.text = text;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_empty_view;
    }
}
