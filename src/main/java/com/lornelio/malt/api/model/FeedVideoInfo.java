/*
 * Video entry that a FeedInfo constructor turns into a feed tile; the keys uuid, picUrl and
 * itemImageList fill id, cover and pictures.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedVideoInfo extends BaseModel {


    @SerializedName(value = "uuid")
    public String feedId;

    @SerializedName(value = "picUrl")
    public String videoCover;
    public String url;
    /**
     * Read from title, or from itemName.
     */
    @SerializedName(alternate = "itemName", value = "title")
    public String title;
    @SerializedName(value = "itemImageList")
    public List<String> picUrls;

    public int pageView;


}
