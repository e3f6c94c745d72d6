/*
 * Feed row for the comment index layout; it hands the feed, and optionally a selected flag, to
 * FeedItemBase.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.FeedInfo;
import com.norvador.sjhw.R;

public class FeedInfoItem extends FeedItemBase {

    public FeedInfoItem(FeedInfo feed){
        super(feed);
    }

    public FeedInfoItem(FeedInfo feed, boolean selected){
        super(feed, selected);
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_feed_index_of_comment;
    }
}
