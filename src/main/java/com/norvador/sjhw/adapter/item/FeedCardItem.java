/*
 * A FeedItemBase that reports the rv_iv_feed_index_of_image layout and uses only the one-argument
 * base constructor.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.FeedInfo;
import com.norvador.sjhw.R;

public class FeedCardItem extends FeedItemBase {

    public FeedCardItem(FeedInfo feedInfo) {
        super(feedInfo);
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_feed_index_of_image;
    }
}
