/*
 * Holds one SearchInfo in a public field and reports the rv_iv_search layout resource as its view
 * type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.SearchInfo;
import com.norvador.sjhw.R;

public class SearchItem extends BaseItem {
    public SearchInfo searchInfo;

    public SearchItem(SearchInfo searchInfo) {
        this.searchInfo = searchInfo;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_search;
    }
}
