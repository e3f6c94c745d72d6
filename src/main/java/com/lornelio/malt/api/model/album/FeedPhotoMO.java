/*
 * Feed media entry mapped like AlbumPhotoMO, except that imageTime is parsed into a Date. It adds
 * helpers that pick which URL to show.
 */
package com.lornelio.malt.api.model.album;

import android.text.TextUtils;

import com.lornelio.malt.api.model.BaseModel;
import com.lornelio.malt.api.model.ImageMO;
import com.lornelio.malt.api.model.VideoMO;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class FeedPhotoMO extends BaseModel {
    public int id;
    private boolean isChoose;
    @SerializedName("type")
    public int mediaType;
    public String feedId;
    @SerializedName("imageTime")
    public Date takenTime;
    @SerializedName("time")
    public String dateTime;
    @SerializedName("image")
    public ImageMO image;
    @SerializedName("video")
    public VideoMO video;

    /**
     * Prefers the video cover when hasVideo() holds. A video that lacks a play URL falls through
     * to the image, and with neither the method returns an empty string.
     */
    public String getCoverUrl(){
        if(hasVideo()){
            return video.cover;
        }

        if(image!=null){
            return image.getUrl();
        }

        return "";
    }

    public String getVideoUrl(){
        if(hasVideo()){
            return video.getPlayUrl();
        }

        return "";
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty, so a VideoMO without a play URL does not
     * count as a video.
     */
    public boolean hasVideo(){
        return video != null && !TextUtils.isEmpty(video.getPlayUrl());
    }
}
