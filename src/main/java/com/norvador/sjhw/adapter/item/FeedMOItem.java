/*
 * Wraps one FeedMO record for the collection row layout, whose resource id serves as the view
 * type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.FeedMO;
import com.norvador.sjhw.R;

public class FeedMOItem extends BaseItem {

    public FeedMO feed;

    public FeedMOItem(FeedMO feed) {
        this.feed = feed;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_collection;
    }
}
