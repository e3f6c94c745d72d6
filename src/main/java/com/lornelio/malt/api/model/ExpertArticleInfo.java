/*
 * Expert article with author, content, image or video, counters and like and favourite flags, plus
 * display getters for cover, date and plain text.
 */
package com.lornelio.malt.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.lornelio.malt.api.util.MediaUrlUtils;
import com.solnorio.android.common.DateUtils2;

import java.util.Date;

public class ExpertArticleInfo extends BaseModel {


    @SerializedName(value = "uuid")
    public String feedId;
    public String userId;
    public String userNick;
    public String userImg;
    public String title;
    @SerializedName(value = "content")
    public String content;
    @SerializedName(value = "img")
    public String imgUrl;
    public String videoCover;
    public String videoUrl;
    public int viewCount;
    public int likeCount;
    public int replyCount;
    public long updateTime;
    public long createTime;

    /**
     * Local state flags, false unless the JSON sets them.
     */
    public boolean isLike = false;
    public boolean isFavourite = false;

    public String getCoverUrl() {
        // Falls back to videoCover when imgUrl is null or empty; when both are empty, videoCover
        // is returned as it is.
        return !TextUtils.isEmpty(imgUrl) ? imgUrl : videoCover;
    }

    public String getUpdateDate() {
        // Zero or a negative time gives "" rather than the date of the epoch.
        if (updateTime > 0) {
            return DateUtils2.format2(new Date(updateTime), "yyyy.MM.dd");
        }
        return "";
    }

    public String getSubtitle() {
        return getUpdateDate();
    }

    public String getPlainContent() {
        return MediaUrlUtils.formatContent(content);
    }

}
