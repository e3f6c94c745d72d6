/*
 * Tag cell that also carries the currently chosen tag, so each row can tell whether it is the
 * active filter.
 */
package com.norvador.sjhw.adapter.item;

import com.norvador.sjhw.R;

import common.lang.text.util.StringUtils;

public class TagFilterItem extends BaseItem {

    public String tag;
    public String curTag;

    public TagFilterItem(String tag, String curTag) {
        this.tag = tag;
        this.curTag = curTag;
    }

    /**
     * Compares with StringUtils.isEqual; for example, tag "a" with curTag "a" is current, and tag
     * "b" is not.
     */
    public boolean isCurrentTag(){
        return StringUtils.isEqual(tag, curTag);
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_topic_tag;
    }
}
