/*
 * Carries no data and only reports the rv_iv_no_topic layout as its view type.
 */
package com.norvador.sjhw.adapter.item;

import com.norvador.sjhw.R;

public class PlaceholderItem extends BaseItem {
    @Override
    public int getViewType() {
        return R.layout.rv_iv_no_topic;
    }
}
