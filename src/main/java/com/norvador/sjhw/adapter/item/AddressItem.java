/*
 * Wraps one AddressInfo record as a list cell whose view type is the address row layout resource
 * id.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.AddressInfo;
import com.norvador.sjhw.R;

public class AddressItem  extends BaseItem {
    public AddressInfo address;

    public AddressItem(AddressInfo address){
        this.address = address;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_address;
    }
}
