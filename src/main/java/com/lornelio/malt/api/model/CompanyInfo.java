/*
 * Company record behind a cultural item, with supplier, logo and image; its description is passed
 * through MediaUrlUtils.formatContent for display.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

import com.lornelio.malt.api.util.MediaUrlUtils;

public class CompanyInfo extends BaseModel {


    /**
     * Read from the JSON key uuid.
     */
    @SerializedName(value = "uuid")
    public String feedId;
    public String supplierId;
    public String supplierName;
    public String address;
    public String description;
    public String introduce;
    public String logo;
    public String bizId;
    public String culturalName;
    public String culturalId;
    public String name;
    public long updateTime;
    /**
     * Read from the JSON key image.
     */
    @SerializedName(value = "image")
    public String imgUrl;
    public String inheritor;


    public String getDescriptionText() {
        return MediaUrlUtils.formatContent(description);
    }
}
