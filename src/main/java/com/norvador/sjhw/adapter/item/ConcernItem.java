/*
 * Concern row pairing the record with a public checked flag that the constructor sets and callers
 * can change in place.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.ConcernInfo;
import com.norvador.sjhw.R;

public class ConcernItem extends BaseItem{

    public ConcernInfo concern;

    /**
     * The initializer is always overwritten, because the sole constructor assigns checked.
     */
    public boolean checked = false;

    public ConcernItem(ConcernInfo concern, boolean checked){
        this.concern = concern;
        this.checked = checked;
    }


    @Override
    public int getViewType() {
        return R.layout.rv_item_concern;
    }
}
