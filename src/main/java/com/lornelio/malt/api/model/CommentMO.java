/*
 * Comment record: author, text, creation time, the replied-to target and the business object it
 * belongs to.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class CommentMO extends BaseModel {

    /**
     * Read from the JSON key uuid.
     */
    @SerializedName(value = "uuid")
    public String feedId;
    public String userId;
    public String nick;
    public String userImg;
    public long createTime;
    public String content;
    public String targetName;
    public String targetId;
    public String bizType;
    public String bizId;

}
