/*
 * Banner advert with image, display window times and a close flag.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class AdvertInfo extends BaseModel {

    public String bannerId;
    public String appStatisticsUpload;
    public String imgUrl;
    /**
     * Read from the JSON key redirectUrl.
     */
    @SerializedName(value = "redirectUrl")
    public String jumpUrl;
    public int canClose;
    public long startTime;
    public long endTime;

}
