/*
 * Shop-info supplier cell built empty; supplier stays null until the caller assigns the public
 * field.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.SupplierInfo;
import com.norvador.sjhw.R;

public class SupplierItem extends BaseItem {

    public SupplierInfo supplier;

    public SupplierItem() {
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_shop_info;
    }
}
