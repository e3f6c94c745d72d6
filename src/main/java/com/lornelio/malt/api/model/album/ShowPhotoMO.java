/*
 * Holds a list of AlbumPhotoMO that starts empty, together with a flag and two string fields.
 */
package com.lornelio.malt.api.model.album;

import com.lornelio.malt.api.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ShowPhotoMO extends BaseModel {
    private List<AlbumPhotoMO> moList = new ArrayList<>();
    private boolean isAll;
    private String strData;
    private String strBirthday;
}
