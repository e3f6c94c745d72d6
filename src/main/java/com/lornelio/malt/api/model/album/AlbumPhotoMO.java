/*
 * Album media entry mapped by Gson. @SerializedName binds the JSON keys type, imageTime, time,
 * image and video to the renamed fields. The fields id, feedId and isChoose match by their own
 * names, and both time fields stay raw strings.
 */
package com.lornelio.malt.api.model.album;

import com.lornelio.malt.api.model.BaseModel;
import com.lornelio.malt.api.model.ImageMO;
import com.lornelio.malt.api.model.VideoMO;
import com.google.gson.annotations.SerializedName;

public class AlbumPhotoMO extends BaseModel {
    public int id;
    private boolean isChoose;
    @SerializedName("type")
    public int mediaType;
    public String feedId;
    @SerializedName("imageTime")
    public String takenTime;
    @SerializedName("time")
    public String dateTime;
    @SerializedName("image")
    public ImageMO image;
    @SerializedName("video")
    public VideoMO video;

}
