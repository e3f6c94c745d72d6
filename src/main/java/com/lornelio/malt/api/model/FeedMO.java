/*
 * Plain feed record with author, text, media links, address, item score and related ids; type and
 * scope default to NORMAL and ALL.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;


public class FeedMO extends BaseModel {


    @SerializedName(value = "uuid")
    public String feedId;
    public String userId;
    public String nick;
    public String userImg;
    public long createTime;
    public String content;
    public String title;
    public String topic;
    public String videoUrl;
    public String videoCover;

    public String type = "NORMAL";
    public String scope = "ALL";

    public List<String> picUrls;

    public String address;
    public float itemScore;

    public String itemId;
    public String memberNo;
    public String bizId;
    public String userNick;

    /**
     * Marked transient, so Gson neither writes nor reads it.
     */
    public transient boolean isExpand;

    public FeedMO() {
    }
}
