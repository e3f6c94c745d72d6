/*
 * Holds one subtitle string and reports the rv_iv_good_thing_tag layout as its view type.
 */
package com.norvador.sjhw.adapter.item;

import com.norvador.sjhw.R;

public class SubtitleItem extends BaseItem {
    public String subtitle;

    public SubtitleItem(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_good_thing_tag;
    }

}
