/*
 * Cultural feed entry whose text comes from the JSON key subject and whose id comes from uuid,
 * with type, image, ids and sort order.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class FeedCulturalMO extends BaseModel {


    @SerializedName(value = "uuid")
    public String feedId;

    @SerializedName(value = "subject")
    public String content;
    public String type;
    public String imgUrl;
    public String ctId;
    public String ctName;
    public String sortNo;


}
