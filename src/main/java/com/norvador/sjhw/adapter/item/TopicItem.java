/*
 * Wraps one topic entry for the topic item row layout, whose resource id is returned as the view
 * type.
 */
package com.norvador.sjhw.adapter.item;

import com.lornelio.malt.api.model.TopicItemInfo;
import com.norvador.sjhw.R;

public class TopicItem extends BaseItem {

    public TopicItemInfo topicItem;

    public TopicItem(TopicItemInfo topicItem){
        this.topicItem = topicItem;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_topic_item;
    }
}
