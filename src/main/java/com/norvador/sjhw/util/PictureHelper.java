package com.norvador.sjhw.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.lornelio.malt.api.model.MaltMediaMO;
import com.luck.picture.lib.a_2;
import com.luck.picture.lib.b_2;
import com.norvador.sjhw.R;

import java.util.ArrayList;

/************************************
 * 打开相册的工具函数集
 ************************************/
public class PictureHelper {

    /**
     * Builds the selection with applyStyle, which is called last, after the values set here.
     */
    public static void pickAvatar(Activity activity) {
        a_2 pictureSelectionModel = b_2.a(activity).b(
                com.luck.picture.lib.config.a_2.c());

        pictureSelectionModel.d(1);
        pictureSelectionModel.g(1);
        pictureSelectionModel.l(false);
        pictureSelectionModel.m(false);

        pictureSelectionModel.d(true);
        pictureSelectionModel.e(1);
        pictureSelectionModel.c(4);
        pictureSelectionModel.g(false);
        pictureSelectionModel.c(true);
        pictureSelectionModel.b(1, 1);
        pictureSelectionModel.b(false);
        applyStyle(pictureSelectionModel);
    }

    /**
     * Same values as pickAvatar except that l and m get true, and it finishes with applyCropStyle
     * instead of applyStyle.
     */
    public static void pickImage(Activity activity) {
        a_2 pictureSelectionModel = b_2.a(activity).a(
                com.luck.picture.lib.config.a_2.c());

        pictureSelectionModel.d(1);
        pictureSelectionModel.g(1);
        pictureSelectionModel.l(true);
        pictureSelectionModel.m(true);

        pictureSelectionModel.d(true);
        pictureSelectionModel.e(1);
        pictureSelectionModel.c(4);
        pictureSelectionModel.g(false);
        pictureSelectionModel.c(true);
        pictureSelectionModel.b(1, 1);
        pictureSelectionModel.b(false);
        applyCropStyle(pictureSelectionModel);
    }

    /**
     * Uses the request value 188, which applyStyle also passes to b.
     */
    public static void pickImages(Activity activity, ArrayList<MaltMediaMO> videos, int maxNum) {
        pickImagesWithRequest(activity, videos, maxNum, 188);
    }

    private static void applyStyle(a_2 model) {
        model.j(true);
        model.h(R.style.picture_WeChat_style);
        model.q(true);
        model.a(160, 160);
        model.b(1, 1);

        model.f(true);
        model.i(false);
        model.e(false);
        model.a(false);
        model.o(true);
        model.p(false);
        model.k(false);
        model.f(200);
        model.b(188);
    }

    /**
     * Both b(request) and applyStyle's b(188) are called; applyStyle runs last.
     */
    public static void pickImagesWithRequest(Activity activity, ArrayList<MaltMediaMO> videos, int maxNum, int request) {
        a_2 pictureSelectionModel = b_2.a(activity).a(
                com.luck.picture.lib.config.a_2.c());

        pictureSelectionModel.a(videos);
        pictureSelectionModel.d(maxNum);
        pictureSelectionModel.g(2);

        pictureSelectionModel.l(true);
        pictureSelectionModel.m(true);
        pictureSelectionModel.d(true);
        pictureSelectionModel.e(1);
        pictureSelectionModel.c(4);
        pictureSelectionModel.g(true);
        pictureSelectionModel.c(false);
        pictureSelectionModel.b(false);
        pictureSelectionModel.b(request);

        applyStyle(pictureSelectionModel);
    }

    /**
     * The fragment variant starts with b, like pickAvatar, instead of a, and sets no request value
     * here.
     */
    public static void pickImages(Fragment fragment, ArrayList<MaltMediaMO> videos, int maxNum) {
        a_2 pictureSelectionModel = b_2.a(fragment).b(
                com.luck.picture.lib.config.a_2.c());

        pictureSelectionModel.a(videos);
        pictureSelectionModel.d(maxNum);
        pictureSelectionModel.g(2);

        pictureSelectionModel.l(true);
        pictureSelectionModel.m(true);
        pictureSelectionModel.d(true);
        pictureSelectionModel.e(1);
        pictureSelectionModel.c(4);
        pictureSelectionModel.g(false);
        pictureSelectionModel.c(true);
        pictureSelectionModel.b(false);

        applyStyle(pictureSelectionModel);
    }

    /**
     * Same settings as applyStyle up to k(false), then adds h(true) and n(true) and ends with
     * a(188) instead of f(200) and b(188).
     */
    private static void applyCropStyle(a_2 model) {
        model.j(true);
        model.h(R.style.picture_WeChat_style);
        model.q(true);
        model.a(160, 160);
        model.b(1, 1);

        model.f(true);
        model.i(false);
        model.e(false);
        model.a(false);
        model.o(true);
        model.p(false);
        model.k(false);
        model.h(true);
        model.n(true);
        model.a(188);
    }
}
