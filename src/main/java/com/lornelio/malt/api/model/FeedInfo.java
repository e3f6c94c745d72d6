/*
 * Feed row shown in lists, built by Gson from feed JSON or by the two constructors from a video or
 * a comment. feedType selects the row kind: 0 is normal, and 0 or 2 count as primary, which also
 * sets footer visibility; both constructors set 1. Many getters are aliases that the bindings
 * read, returning description, title or videoCover. Date getters turn the epoch milliseconds in
 * publishTime into dotted text.
 */
package com.lornelio.malt.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.solnorio.android.common.DateUtils2;
import com.solnorio.android.library.webase.core.WebaseManager;

import java.util.Date;
import java.util.List;

public class FeedInfo extends BaseModel {



    @SerializedName(value = "uuid")
    public String feedId;

    public int feedType = 0;

    public String userId;
    public String nick;
    public String userImg;
    public int status;
    /**
     * Read from createTime in epoch milliseconds, as getPublishDate uses it.
     */
    @SerializedName(value = "createTime")
    public long publishTime;
    @SerializedName(value = "content")
    public String description;

    /**
     * Gson skips transient fields both ways, so they hold only view state.
     */
    public transient boolean isExpand;
    @Deprecated
    public transient boolean isFullFeed;

    public int likeCount;
    public int dissCount;
    public int replyCount;

    /**
     * These defaults hold when the JSON omits type or scope, because Gson builds through the
     * no-argument constructor.
     */
    public String type = "NORMAL";
    public String scope = "ALL";
    public transient long progress = 0;

    public Date recordTime;
    public Date takenTime;

    /**
     * Read from the JSON key medias.
     */
    @SerializedName(value = "medias")
    public List<MaltMediaMO> mediaList;
    public String mediaListJson;


    public CommentMO comment;

    public String address;
    private LocationMO location;
    private LocationMO mediaLocation;

    public String videoUrl;
    public String videoCover;
    public String title;
    public int pageView;
    public String time;
    public List<String> picUrls;

    public String topic;

    public FeedInfo() {
    }

    public String getVideoCover() {
        return videoCover;
    }

    public String getDescription() {
        return description;
    }

    public LocationMO getLocation() {
        return location;
    }

    public LocationMO getMediaLocation() {
        return mediaLocation;
    }

    public String getPublishDate() {
        // Zero or negative gives "", so an unset time shows nothing.
        if (publishTime > 0) {
            return DateUtils2.format2(new Date(publishTime), "yyyy.MM.dd");
        }
        return "";
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean hasAddress() {
        return !TextUtils.isEmpty(address);
    }

    public boolean hasVideo() {
        return !TextUtils.isEmpty(videoUrl);
    }

    public boolean isPrimaryType() {
        // Types 0 and 2 count as primary; type 1, set by both constructors, does not.
        return feedType == 0 || feedType == 2;
    }

    public boolean isNormalType() {
        return feedType == 0;
    }

    public int getDefaultValue() {
        return 0;
    }


    /**
     * Compares the feed's userId with the given id through StringUtils.equals.
     */
    public boolean isAuthor(String id) {
        // Two nulls count as equal, so a null id matches a feed with no userId.
        return org.apache.commons.lang3.StringUtils.equals(userId, id);
    }

    // The names the bindings read.
    public String getContent() {
        return description;
    }

    public String getContentText() {
        return description;
    }

    public String getSummary() {
        return description;
    }

    public String getNick() {
        return nick;
    }

    public String getCoverUrl() {
        return videoCover;
    }

    public String getDisplayText() {
        return title;
    }

    public String getDisplayTitle() {
        return title;
    }

    public boolean isFooterVisible() {
        return isPrimaryType();
    }

    public boolean isLocationVisible() {
        return hasAddress();
    }

    /**
     * What the row's binding shows its author header on (BindingAdapters3.setInvisible): true
     * unless the signed-in account blocked the author's posts.
     */
    public boolean isHidden() {
        return !WebaseManager.isBlockedUser(userId);
    }

    /**
     * Builds a video tile: copies id, URL, cover, title and views, and takes the first picture as
     * cover when videoCover is empty; for example, a null cover with pictures [a, b] gives a.
     */
    public FeedInfo(FeedVideoInfo info) {
        feedId = info.feedId;
        videoUrl = info.url;
        videoCover = info.videoCover;
        if (TextUtils.isEmpty(videoCover) && info.picUrls != null &&
                info.picUrls.size() > 0) {
            videoCover = info.picUrls.get(0);
        }
        title = info.title;
        pageView = info.pageView;
        feedType = 1;
    }


    /**
     * Wraps a comment as a feed row, copying its id, text, author and time and keeping the comment
     * itself in comment.
     */
    public FeedInfo(CommentMO comment) {
        feedId = comment.feedId;
        description = comment.content;
        userId = comment.userId;
        nick = comment.nick;
        userImg = comment.userImg;
        publishTime = comment.createTime;
        feedType = 1;
        this.comment = comment;
    }
}
