/*
 * Dataless placeholder cell shown with the no-search-results layout.
 */
package com.norvador.sjhw.adapter.item;

import com.norvador.sjhw.R;

public class EmptyItem extends BaseItem {

    @Override
    public int getViewType() {
        return R.layout.rv_iv_no_search;
    }
}
