/*
 * Holds one LabelFlag in a public field and reports the rv_iv_order_evaluation layout resource as
 * its view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.LabelFlag;
import com.norvador.sjhw.R;

public class ModelItem extends BaseItem {
    public LabelFlag modelInfo;

    public ModelItem(LabelFlag modelInfo) {
        this.modelInfo = modelInfo;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_order_evaluation;
    }
}
