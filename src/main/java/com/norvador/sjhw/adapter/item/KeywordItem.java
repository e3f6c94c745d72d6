/*
 * Holds a single keyword string and renders it with the tag row layout.
 */
package com.norvador.sjhw.adapter.item;

import com.norvador.sjhw.R;

public class KeywordItem extends BaseItem {

    public String keyword;

    public KeywordItem(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_tag;
    }
}
