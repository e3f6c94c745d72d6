/*
 * Topic list wrapper; Gson maps the JSON key "list" to topicList.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicData extends BaseModel {

    @SerializedName("list")
    public List<FeedTopicMO> topicList;
}
