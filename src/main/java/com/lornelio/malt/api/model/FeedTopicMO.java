/*
 * Topic entry whose JSON keys uuid, name and picUrl fill feedId, content and imgUrl.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class FeedTopicMO extends BaseModel {


    @SerializedName(value = "uuid")
    public String feedId;

    @SerializedName(value = "name")
    public String content;
    public String topic;
    @SerializedName(value = "picUrl")
    public String imgUrl;
}
