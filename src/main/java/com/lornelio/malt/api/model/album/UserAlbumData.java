/*
 * Album summary: the latest image and latest video, both typed as ImageMO, plus the album list
 * read from the JSON key socialAlbumHistories.
 */
package com.lornelio.malt.api.model.album;

import com.lornelio.malt.api.model.BaseModel;
import com.lornelio.malt.api.model.ImageMO;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserAlbumData extends BaseModel {
    public ImageMO latestImage;
    public ImageMO latestVideo;
    @SerializedName("socialAlbumHistories")
    public List<UserAlbumMO> albumList;
}
