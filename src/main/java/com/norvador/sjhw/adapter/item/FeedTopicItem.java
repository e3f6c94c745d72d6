/*
 * Wraps a FeedTopicMO for the topic article row; getViewType returns that layout's resource id as
 * the view type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.FeedTopicMO;
import com.norvador.sjhw.R;

public class FeedTopicItem extends BaseItem {

    public FeedTopicMO topic;

    public FeedTopicItem(FeedTopicMO topic) {
        this.topic = topic;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_topic_article;
    }
}
