/*
 * Wraps one heritage record for the heritage-info row layout; the constructor keeps the reference
 * as given.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.HeritageInfo;
import com.norvador.sjhw.R;

public class HeritageItem extends BaseItem {

    public HeritageInfo heritage;

    public HeritageItem(HeritageInfo heritage){
        this.heritage = heritage;
    }


    @Override
    public int getViewType() {
        return R.layout.rv_iv_heritage_info;
    }
}
