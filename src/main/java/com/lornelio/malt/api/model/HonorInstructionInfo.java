/*
 * Comment-like entry on a business object with author nick, image, text and creation time; its id
 * comes from uuid.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class HonorInstructionInfo extends BaseModel {


    @SerializedName(value = "uuid")
    public String feedId;
    public String bizType;
    public String bizId;
    public String userId;
    public String nick;
    public String userImg;
    public String content;
    public long createTime;

}
