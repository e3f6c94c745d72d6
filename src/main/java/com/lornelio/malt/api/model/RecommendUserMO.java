/*
 * Recommended user entry; Gson maps userNick to nickName and userImg to avatar.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class RecommendUserMO extends BaseModel {
    @SerializedName("userId")
    public String userId;

    @SerializedName("userNick")
    public String nickName;

    @SerializedName("userImg")
    public String avatar;
}
