// Stand-in for AssNineGridView (no registry serves it): only what this app calls.
package com.assionhonty.lib.assninegridview;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.List;

/** Holds the grid's pictures; subclasses react to taps in onImageItemClick. */
public class AssNineGridViewAdapter implements Serializable {
    protected Context context;
    private List<ImageInfo> imageInfo;

    public AssNineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    /** Called when picture index of the grid is tapped. */
    public void onImageItemClick(Context context, AssNineGridView angv, int index, List<ImageInfo> imageInfo) {
    }

    /** Makes the view for one cell. */
    public ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    public void setImageInfoList(List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }
}
