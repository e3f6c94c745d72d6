/*
 * Label text cell rendered with the topic label row layout.
 */
package com.norvador.sjhw.adapter.item;

import com.norvador.sjhw.R;

public class TitleItem extends BaseItem {

    public String text;

    public TitleItem(String text) {
        this.text = text;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_topic_label;
    }
}
