/*
 * Honour record with company, trademark, province, text, image or video, an image list, web
 * content, counters, and local like and favourite flags.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HonorInfo extends BaseModel {

    @SerializedName(value = "uuid")
    public String feedId;
    @SerializedName(value = "content")
    public String content;
    public String companyName;
    public String trademark;
    public String province;
    public String introduce;
    public String type;
    public String logo;
    /**
     * Read from img; uuid fills feedId above.
     */
    @SerializedName(value = "img")
    public String imgUrl;
    public String videoCover;
    public String videoUrl;
    public List<String> imageList;

    public String webData;

    public long updateTime;
    public int viewCount;
    public int likeCount;
    public int replyCount;

    /**
     * Local flags, false unless the JSON sets them.
     */
    public boolean isLike = false;
    public boolean isFavourite = false;



}
