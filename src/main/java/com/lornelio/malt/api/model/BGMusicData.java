/*
 * Page of background music read from socialBGMusicList, with a count.
 */
package com.lornelio.malt.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BGMusicData extends BaseModel {

    @SerializedName(value = "socialBGMusicList")
    public List<BGMusic> musicList;
    public int count;
}
