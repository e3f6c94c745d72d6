/*
 * Wraps one logistics record for the logistics row layout, whose resource id is returned as this
 * cell's view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.LogisticsInfo;
import com.norvador.sjhw.R;

public class LogisticsItem extends BaseItem {

    public LogisticsInfo logistics;

    public LogisticsItem(LogisticsInfo logistics) {
        this.logistics = logistics;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_logistics;
    }
}
