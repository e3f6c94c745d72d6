/*
 * Passes the feed to FeedItemBase and picks the grid video card layout as its view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.FeedInfo;
import com.norvador.sjhw.R;

public class FeedInfoCardItem extends FeedItemBase {

    public FeedInfoCardItem(FeedInfo feed){
        super(feed);
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_grid_video;
    }
}
