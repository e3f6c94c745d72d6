/*
 * Supplier cell for the supplier-info grid layout; SupplierItem holds the same type but is filled
 * after construction instead.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.SupplierInfo;
import com.norvador.sjhw.R;

public class SupplierGridItem extends BaseItem {

    public SupplierInfo supplier;

    public SupplierGridItem(SupplierInfo supplierInfo){
        supplier = supplierInfo;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_supplier_info;
    }
}
