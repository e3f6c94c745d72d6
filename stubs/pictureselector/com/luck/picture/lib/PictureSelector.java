// Stand-in for the app's PictureSelector fork (no registry serves it): only what this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lornelio.malt.api.model.MaltMediaMO;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the picker: create(...) for an activity or fragment, then openGallery /
 * openCamera / themeStyle give the PictureSelectionModel to configure. The picked media come back
 * in the result Intent (putIntentResult / obtainMultipleResult). The fork works on the app's
 * MaltMediaMO instead of the library's own media class.
 */
public final class PictureSelector {
    /** Extra holding the selected media (an ArrayList of MaltMediaMO). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** Pick from the device's media; mimeType from PictureMimeType. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    /** Take a new photo (or video for PictureMimeType.ofVideo()). */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** A model with the given theme, used for previews (openExternalPreview). */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(this, PictureMimeType.ofImage(), false).theme(themeStyleId);
    }

    /** The media in a picker result; empty when there are none. */
    @SuppressWarnings("unchecked")
    public static List<MaltMediaMO> obtainMultipleResult(Intent data) {
        List<MaltMediaMO> result = new ArrayList<>();
        if (data != null) {
            Serializable extra = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
            if (extra instanceof List) {
                result.addAll((List<MaltMediaMO>) extra);
            }
        }
        return result;
    }

    /** The result Intent carrying the given media. */
    public static Intent putIntentResult(List<MaltMediaMO> data) {
        ArrayList<MaltMediaMO> list = data != null ? new ArrayList<>(data) : new ArrayList<MaltMediaMO>();
        return new Intent().putExtra(EXTRA_RESULT_SELECTION, list);
    }

    /** Fork check: the selection is not empty and holds only pictures (no video). */
    public static boolean isAllImages(List<MaltMediaMO> selection) {
        if (selection == null || selection.isEmpty()) {
            return false;
        }
        for (MaltMediaMO media : selection) {
            if (media.isVideo()) {
                return false;
            }
        }
        return true;
    }

    /** Fork check: the selection is not empty and holds only videos. */
    public static boolean isAllVideos(List<MaltMediaMO> selection) {
        if (selection == null || selection.isEmpty()) {
            return false;
        }
        for (MaltMediaMO media : selection) {
            if (!media.isVideo()) {
                return false;
            }
        }
        return true;
    }

    /** Fork check: the selection mixes pictures and videos. */
    public static boolean isMixedSelection(List<MaltMediaMO> selection) {
        return selection != null && !selection.isEmpty() && !isAllImages(selection) && !isAllVideos(selection);
    }

    /** Fork check: the selection is exactly one video. */
    public static boolean isSingleVideo(List<MaltMediaMO> selection) {
        return selection != null && selection.size() == 1 && selection.get(0).isVideo();
    }

    Activity getActivity() {
        return activity.get();
    }

    Fragment getFragment() {
        return fragment.get();
    }
}
