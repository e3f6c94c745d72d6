// Stand-in for the app's PictureSelector fork (no registry serves it): only what this app calls.
package com.luck.picture.lib.config;

import com.lornelio.malt.api.model.MaltMediaMO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The settings of the current selection, one shared instance: PictureSelectionModel writes it,
 * the picker screens read it.
 */
public final class PictureSelectionConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Single (1) or multiple (2) selection. */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public int mimeType = PictureMimeType.ofAll();
    public boolean camera;
    public int themeStyleId;
    public int selectionMode = MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum = 0;
    public int imageSpanCount = 4;
    public int overrideWidth;
    public int overrideHeight;
    public int aspectRatioX;
    public int aspectRatioY;
    public int minimumCompressSize = 100;
    public int cropCompressQuality = 90;
    public boolean circleDimmedLayer;
    public boolean isCompress;
    public boolean enableCrop;
    public boolean enablePreviewAudio;
    public boolean freeStyleCropEnabled;
    public boolean hideBottomControls;
    public boolean isCamera;
    public boolean isDragFrame;
    public boolean isGif;
    public boolean zoomAnim;
    public boolean openClickSound;
    public boolean enablePreview;
    public boolean enPreviewVideo;
    public boolean rotateEnabled;
    public boolean showCropFrame;
    public boolean showCropGrid;
    public boolean synOrAsy;
    public List<MaltMediaMO> selectionMedias = new ArrayList<>();

    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    private PictureSelectionConfig() {
    }

    /** The shared settings as last written. */
    public static synchronized PictureSelectionConfig getInstance() {
        return instance;
    }

    /** Resets the shared settings to their defaults and returns them. */
    public static synchronized PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        return instance;
    }

    /** Puts settings restored from saved state back as the shared instance. */
    public static synchronized void restore(PictureSelectionConfig config) {
        if (config != null) {
            instance = config;
        }
    }
}
