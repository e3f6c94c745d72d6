/*
 * Holds a FeedMO rather than the FeedInfo used by FeedItemBase, and reports rv_item_evaluation as
 * its view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.FeedMO;
import com.norvador.sjhw.R;

public class FeedItem extends BaseItem {
    public FeedMO feedInfo;

    public FeedItem(FeedMO feedInfo) {
        this.feedInfo = feedInfo;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_item_evaluation;
    }
}
