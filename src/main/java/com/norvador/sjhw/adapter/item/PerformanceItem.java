/*
 * Holds one PerformanceInfo in a public field and reports the rv_item_performance layout resource
 * as its view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.PerformanceInfo;
import com.norvador.sjhw.R;

public class PerformanceItem extends BaseItem {
    public PerformanceInfo performanceInfo;

    public PerformanceItem(PerformanceInfo performanceInfo) {
        this.performanceInfo = performanceInfo;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_item_performance;
    }
}
