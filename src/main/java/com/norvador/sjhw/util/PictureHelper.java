/*
 * Opens the PictureSelector picker in several preset modes and starts it for a result. Each public
 * method creates a selection model from an activity or fragment and sets what may be picked, how
 * many, and whether cropping or camera capture is allowed. It then hands the model to applyStyle
 * or applyCropStyle, which add the shared look and call forResult as the last step. Except in
 * pickImagesWithRequest, results come back under request code 188, which the caller's
 * onActivityResult must match.
 */
package com.norvador.sjhw.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.lornelio.malt.api.model.MaltMediaMO;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.norvador.sjhw.R;

import java.util.ArrayList;

/************************************
 * 打开相册的工具函数集
 ************************************/
public class PictureHelper {

    /**
     * Gallery of images only, exactly one pick, no preview and no camera entry, cropped to a
     * square without compression.
     */
    public static void pickAvatar(Activity activity) {
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity).openGallery(
                com.luck.picture.lib.config.PictureMimeType.ofImage());

        pictureSelectionModel.maxSelectNum(1);
        pictureSelectionModel.selectionMode(1);
        pictureSelectionModel.previewImage(false);
        pictureSelectionModel.previewVideo(false);

        pictureSelectionModel.enablePreviewAudio(true);
        pictureSelectionModel.minSelectNum(1);
        pictureSelectionModel.imageSpanCount(4);
        pictureSelectionModel.isCamera(false);
        pictureSelectionModel.enableCrop(true);
        pictureSelectionModel.withAspectRatio(1, 1);
        pictureSelectionModel.compress(false);
        applyStyle(pictureSelectionModel, 188);
    }

    /**
     * Unlike pickAvatar, this opens the camera instead of the gallery, turns preview on, and
     * finishes through applyCropStyle, which also allows dragging the crop frame and rotating.
     */
    public static void pickImage(Activity activity) {
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity).openCamera(
                com.luck.picture.lib.config.PictureMimeType.ofImage());

        pictureSelectionModel.maxSelectNum(1);
        pictureSelectionModel.selectionMode(1);
        pictureSelectionModel.previewImage(true);
        pictureSelectionModel.previewVideo(true);

        pictureSelectionModel.enablePreviewAudio(true);
        pictureSelectionModel.minSelectNum(1);
        pictureSelectionModel.imageSpanCount(4);
        pictureSelectionModel.isCamera(false);
        pictureSelectionModel.enableCrop(true);
        pictureSelectionModel.withAspectRatio(1, 1);
        pictureSelectionModel.compress(false);
        applyCropStyle(pictureSelectionModel);
    }

    /**
     * Delegates with request code 188, so this also goes through openCamera, with the passed list
     * preselected.
     */
    public static void pickImages(Activity activity, ArrayList<MaltMediaMO> videos, int maxNum) {
        pickImagesWithRequest(activity, videos, maxNum, 188);
    }

    /**
     * Also forces a 1:1 aspect ratio, so every caller that turns cropping on gets square crops,
     * whatever ratio it set before.
     */
    private static void applyStyle(PictureSelectionModel model, int request) {
        model.isZoomAnim(true);
        model.theme(R.style.picture_WeChat_style);
        model.synOrAsy(true);
        model.glideOverride(160, 160);
        model.withAspectRatio(1, 1);

        model.hideBottomControls(true);
        model.isGif(false);
        model.freeStyleCropEnabled(false);
        model.circleDimmedLayer(false);
        model.showCropFrame(true);
        model.showCropGrid(false);
        model.openClickSound(false);
        model.minimumCompressSize(200);
        model.forResult(request);
    }

    /**
     * The request code reaches forResult through applyStyle, which starts the picker last.
     */
    public static void pickImagesWithRequest(Activity activity, ArrayList<MaltMediaMO> videos, int maxNum, int request) {
        // Uses openCamera, not openGallery as the fragment variant of pickImages does.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity).openCamera(
                com.luck.picture.lib.config.PictureMimeType.ofImage());

        // Preloads the given list as already-selected media and allows up to maxNum picks, with
        // camera capture on and cropping off.
        pictureSelectionModel.selectionMedia(videos);
        pictureSelectionModel.maxSelectNum(maxNum);
        pictureSelectionModel.selectionMode(2);

        pictureSelectionModel.previewImage(true);
        pictureSelectionModel.previewVideo(true);
        pictureSelectionModel.enablePreviewAudio(true);
        pictureSelectionModel.minSelectNum(1);
        pictureSelectionModel.imageSpanCount(4);
        pictureSelectionModel.isCamera(true);
        pictureSelectionModel.enableCrop(false);
        pictureSelectionModel.compress(false);

        applyStyle(pictureSelectionModel, request);
    }

    /**
     * Fragment variant: opens the gallery, has no camera entry, turns cropping on (applyStyle
     * fixes it at 1:1), and uses request code 188.
     */
    public static void pickImages(Fragment fragment, ArrayList<MaltMediaMO> videos, int maxNum) {
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(fragment).openGallery(
                com.luck.picture.lib.config.PictureMimeType.ofImage());

        pictureSelectionModel.selectionMedia(videos);
        pictureSelectionModel.maxSelectNum(maxNum);
        pictureSelectionModel.selectionMode(2);

        pictureSelectionModel.previewImage(true);
        pictureSelectionModel.previewVideo(true);
        pictureSelectionModel.enablePreviewAudio(true);
        pictureSelectionModel.minSelectNum(1);
        pictureSelectionModel.imageSpanCount(4);
        pictureSelectionModel.isCamera(false);
        pictureSelectionModel.enableCrop(true);
        pictureSelectionModel.compress(false);

        applyStyle(pictureSelectionModel, 188);
    }

    /**
     * Same settings as applyStyle up to k(false), then adds h(true) and n(true) and ends with
     * a(188) instead of f(200), and ends with b(188).
     */
    private static void applyCropStyle(PictureSelectionModel model) {
        // pickImage is the only caller. It repeats the applyStyle settings except the minimum
        // compress size, adds a draggable frame and rotation, and always uses request code 188.
        model.isZoomAnim(true);
        model.theme(R.style.picture_WeChat_style);
        model.synOrAsy(true);
        model.glideOverride(160, 160);
        model.withAspectRatio(1, 1);

        model.hideBottomControls(true);
        model.isGif(false);
        model.freeStyleCropEnabled(false);
        model.circleDimmedLayer(false);
        model.showCropFrame(true);
        model.showCropGrid(false);
        model.openClickSound(false);
        model.isDragFrame(true);
        model.rotateEnabled(true);
        model.cropCompressQuality(188);
        model.forResult(188);
    }
}
