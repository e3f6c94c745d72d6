/*
 * Expert list entry: author, title, content, image or video cover, and like, reply and view
 * counts.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class ExpertIndexInfo extends BaseModel {

    /**
     * The JSON keys uuid, content and img fill these fields.
     */
    @SerializedName(value = "uuid")
    public String feedId;
    public String userId;
    public String userNick;
    @SerializedName(value = "content")
    public String content;
    public String title;
    @SerializedName(value = "img")
    public String imgUrl;
    public String videoCover;
    public String videoUrl;
    public String userImg;
    public int likeCount;
    public int replyCount;
    public int viewCount;


}
