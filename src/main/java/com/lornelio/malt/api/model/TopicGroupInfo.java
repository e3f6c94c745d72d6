/*
 * Topic group card; Gson renames name to title, pageView to viewCount, uuid to feedId, picUrl to
 * imgUrl and topic to topics.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class TopicGroupInfo extends BaseModel {

    @SerializedName("name")
    public String title;

    @SerializedName("pageView")
    public int viewCount;

    @SerializedName("uuid")
    public String feedId;

    @SerializedName("picUrl")
    public String imgUrl;

    @SerializedName("topic")
    public String topics;

}
