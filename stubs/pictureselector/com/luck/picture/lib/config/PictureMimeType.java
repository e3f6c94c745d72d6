// Stand-in for the app's PictureSelector fork (no registry serves it): only what this app calls.
package com.luck.picture.lib.config;

/** Which media a selection is for. */
public final class PictureMimeType {
    private PictureMimeType() {
    }

    /** Images and videos. */
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
