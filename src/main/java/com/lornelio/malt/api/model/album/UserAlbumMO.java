/*
 * One album entry. The JSON keys time, imageCount, videoCount and image map onto dateTime, imgCnt,
 * videoCnt and cover. The counts are primitive ints, so Gson leaves them at 0 when their keys are
 * missing.
 */
package com.lornelio.malt.api.model.album;

import com.lornelio.malt.api.model.BaseModel;
import com.lornelio.malt.api.model.ImageMO;
import com.google.gson.annotations.SerializedName;

public class UserAlbumMO extends BaseModel {
    public String babyTime;
    public String month;
    public String year;
    public boolean isChoose;
    private boolean isShow;
    public String title;
    @SerializedName("time")
    public String dateTime;
    @SerializedName("imageCount")
    public int imgCnt;
    @SerializedName("videoCount")
    public int videoCnt;
    @SerializedName("image")
    public ImageMO cover;
}
