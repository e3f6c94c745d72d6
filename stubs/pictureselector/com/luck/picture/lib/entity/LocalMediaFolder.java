// Stand-in for the app's PictureSelector fork (no registry serves it): only what this app calls.
package com.luck.picture.lib.entity;

import com.lornelio.malt.api.model.MaltMediaMO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One album folder as the folder list shows it: name, cover, count, media and checked count. */
public class LocalMediaFolder implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String path;
    public String firstImagePath;
    public int imageNum;
    public int checkedNum;
    public boolean isChecked;
    public List<MaltMediaMO> images = new ArrayList<>();

    public List<MaltMediaMO> getImages() {
        return images;
    }

    public void setImages(List<MaltMediaMO> images) {
        this.images = images != null ? images : new ArrayList<MaltMediaMO>();
    }

    public int getImageNum() {
        return imageNum;
    }
}
