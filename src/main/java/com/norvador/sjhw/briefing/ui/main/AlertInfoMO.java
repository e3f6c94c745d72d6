/*
 * Gson-mapped model of a promotional alert; SerializedName maps JSON keys such as title and
 * imageUrl onto fields with different names, and AlertInfoDialog reads the image size, resId and
 * canClose.
 */
package com.norvador.sjhw.briefing.ui.main;

import com.lornelio.malt.api.model.BaseModel;
import com.google.gson.annotations.SerializedName;

public class AlertInfoMO extends BaseModel {
    public long id;
    @SerializedName("title")
    public String contentTitle;
    @SerializedName("subtitle")
    public String content;
    @SerializedName("icon")
    public String titleLogo;
    @SerializedName("iconTitle")
    public String title;
    @SerializedName("iconSubtitle")
    public String subtitle;
    @SerializedName("imageUrl")
    public String contentImage;
    @SerializedName("jumpUrl")
    public String jumpUrl;
    /**
     * Pixel size of the source image; AlertInfoDialog uses only their ratio to size the displayed
     * image.
     */
    public int imageWidth;
    public int imageHeight;
    private int displayWidth = 0;
    private int displayHeight = 0;
    public String type;
    public String sysType;
    public String downloadUrl;
    public int weights;
    public String imageType;
    public boolean canClose;
    public boolean isClosed = false;
    public boolean isCanShow = false;
    public String appStatisticsUpload;
    /**
     * Drawable resource id that AlertInfoDialog loads into its image view.
     */
    public int resId;


    public boolean isCanClose() {
        return canClose;
    }
}
