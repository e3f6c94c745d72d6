/*
 * Push payload carrying the unread count from the key unReadCount.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class CustomPushParams extends BaseModel {

    @SerializedName(value = "unReadCount")
    public int unReadCount;

}
