/*
 * Holds a TopicGroupInfo and an observable topic name, and reports rv_iv_feed_index_of_topic_group
 * as its view type.
 */
package com.norvador.sjhw.adapter.item;

import androidx.databinding.ObservableField;

import com.lornelio.malt.api.model.TopicGroupInfo;
import com.norvador.sjhw.R;

public class TopicGroupItem extends BaseItem {
    public TopicGroupInfo topicGroupInfo;
    /**
     * Starts as an empty string, not null, and nothing here fills it from topicGroupInfo.
     */
    public ObservableField<String> topicName = new ObservableField<>("");

    public TopicGroupItem(TopicGroupInfo topicGroupInfo) {
        this.topicGroupInfo = topicGroupInfo;
    }

    @Override
    public int getViewType() {
        return R.layout.rv_iv_feed_index_of_topic_group;
    }
}
