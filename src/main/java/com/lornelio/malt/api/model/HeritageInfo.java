/*
 * Heritage item with location, company and trademark, level, media and counters, plus getters that
 * format the date and pass the content through MediaUrlUtils.formatContent.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

import com.lornelio.malt.api.util.MediaUrlUtils;
import com.solnorio.android.common.DateUtils2;

import java.util.Date;
import java.util.List;

public class HeritageInfo extends BaseModel {

    public String sequence;
    public String province;
    public String city;
    public String area;
    public String introduce;
    public String culturalName;
    @SerializedName(value = "name")
    public String name;
    public String imgUrl;
    public String content;
    public String companyName;
    public String trademark;
    public String type;
    public String logo;
    public String level;
    /**
     * Read from the JSON key uuid.
     */
    @SerializedName(value = "uuid")
    public String feedId;
    public String number;
    public String videoCover;
    public String videoUrl;
    public String culturalId;
    public List<String> imageList;

    public long updateTime;
    public int viewCount;
    public int likeCount;
    /**
     * Read from the key commentCount, unlike the replyCount key in the sibling models.
     */
    @SerializedName(value = "commentCount")
    public int replyCount;

    public boolean isLike = false;
    public boolean isFavourite = false;


    public String getUpdateDate() {
        // Zero or a negative time gives ""; any other time is formatted as year.month.day with
        // dots.
        if (updateTime > 0) {
            return DateUtils2.format2(new Date(updateTime), "yyyy.MM.dd");
        }
        return "";
    }


    public String getSubtitle() {
        // The subtitle is the introduce text, not the date as in ExpertArticleInfo.
        return introduce;
    }

    public String getContent() {
        // Returns the formatted text, not the raw content field.
        return getPlainContent();
    }

    public String getPlainContent() {
        return MediaUrlUtils.formatContent(content);
    }


}
