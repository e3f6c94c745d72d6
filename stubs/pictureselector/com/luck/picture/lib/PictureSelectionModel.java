// Stand-in for the app's PictureSelector fork (no registry serves it): only what this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lornelio.malt.api.model.MaltMediaMO;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.tools.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder of one selection: each call writes the shared PictureSelectionConfig; forResult starts
 * the picker (PictureSelectorActivity) for a result, openExternalPreview shows given media.
 */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final PictureSelectionConfig config;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.config = PictureSelectionConfig.getCleanInstance();
        config.mimeType = mimeType;
        config.camera = camera;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        config.themeStyleId = themeStyleId;
        return this;
    }

    /** PictureSelectionConfig.SINGLE (1) or MULTIPLE (2). */
    public PictureSelectionModel selectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        config.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        config.imageSpanCount = imageSpanCount;
        return this;
    }

    /** Files up to this size (KB) are not compressed. */
    public PictureSelectionModel minimumCompressSize(int kb) {
        config.minimumCompressSize = kb;
        return this;
    }

    /** JPEG quality (0-100) of cropped pictures. */
    public PictureSelectionModel cropCompressQuality(int quality) {
        config.cropCompressQuality = quality;
        return this;
    }

    /** Thumbnail size in the grid. */
    public PictureSelectionModel glideOverride(int width, int height) {
        config.overrideWidth = width;
        config.overrideHeight = height;
        return this;
    }

    /** Crop aspect ratio, e.g. 1:1. */
    public PictureSelectionModel withAspectRatio(int x, int y) {
        config.aspectRatioX = x;
        config.aspectRatioY = y;
        return this;
    }

    /** Media already selected by the caller. */
    public PictureSelectionModel selectionMedia(List<MaltMediaMO> selectionMedia) {
        config.selectionMedias = selectionMedia != null ? new ArrayList<>(selectionMedia) : new ArrayList<MaltMediaMO>();
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        config.circleDimmedLayer = enable;
        return this;
    }

    public PictureSelectionModel compress(boolean enable) {
        config.isCompress = enable;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        config.enableCrop = enable;
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        config.enablePreviewAudio = enable;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        config.freeStyleCropEnabled = enable;
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        config.hideBottomControls = hide;
        return this;
    }

    /** Whether the grid offers a camera cell. */
    public PictureSelectionModel isCamera(boolean enable) {
        config.isCamera = enable;
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean enable) {
        config.isDragFrame = enable;
        return this;
    }

    public PictureSelectionModel isGif(boolean enable) {
        config.isGif = enable;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        config.zoomAnim = enable;
        return this;
    }

    public PictureSelectionModel openClickSound(boolean enable) {
        config.openClickSound = enable;
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        config.enablePreview = enable;
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        config.enPreviewVideo = enable;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        config.rotateEnabled = enable;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean enable) {
        config.showCropFrame = enable;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean enable) {
        config.showCropGrid = enable;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean enable) {
        config.synOrAsy = enable;
        return this;
    }

    /**
     * Starts the picker; its result (PictureSelector.obtainMultipleResult) comes with requestCode.
     * A second call within DoubleUtils' double-tap window is ignored, so one selection opens once.
     */
    public void forResult(int requestCode) {
        // PictureSelectorActivity here leaves the choice to the system picker, so the theme, span
        // count, thumbnail size and preview settings set on this model change nothing.
        // PictureSelector instead shows its own grid screen, which uses them.
        Activity activity = selector.getActivity();
        if (activity == null || DoubleUtils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        Fragment fragment = selector.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Full-screen, swipeable preview of the given media, starting at position. */
    public void openExternalPreview(int position, List<MaltMediaMO> medias) {
        Activity activity = selector.getActivity();
        if (activity == null || medias == null || medias.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, PictureExternalPreviewActivity.class);
        intent.putExtra(PictureExternalPreviewActivity.EXTRA_PREVIEW_LIST, new ArrayList<>(medias));
        intent.putExtra(PictureExternalPreviewActivity.EXTRA_POSITION, position);
        activity.startActivity(intent);
    }
}
