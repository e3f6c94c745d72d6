/*
 * Audio entry for a heritage item; its title comes from name or itemName into content, and its id
 * comes from uuid.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

public class HeritageMusicInfo extends BaseModel{


    @SerializedName(value = "uuid")
    public String feedId;

    public String level;
    public String url;
    public String culturalId;
    public String type;
    @SerializedName(alternate = "itemName",value = "name")
    public String content;
}
