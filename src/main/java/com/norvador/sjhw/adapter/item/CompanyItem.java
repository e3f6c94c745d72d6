/*
 * Wraps one company record so the adapter can render it with the company-info row layout, keyed by
 * that layout id.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.CompanyInfo;
import com.norvador.sjhw.R;

public class CompanyItem extends BaseItem {

    public CompanyInfo company;

    public CompanyItem(CompanyInfo company){
        this.company = company;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_company_info;
    }
}
