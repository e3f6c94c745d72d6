/*
 * Small image helpers: getScreenWidth returns ImageWidthUtil's bucket width rather than the raw
 * display width, and loadImage shows a Glide image or, for an empty path, default_failure_2.
 */
package com.norvador.sjhw.binding;

import android.text.TextUtils;
import android.widget.ImageView;

import com.norvador.sjhw.R;
import com.norvador.sjhw.util.ImageWidthUtil;

public class ImageUtils {

    public static int getScreenWidth() {
        return ImageWidthUtil.getBucketWidth();
    }

    public static void loadImage(ImageView originalImage, String path) {

        if(!TextUtils.isEmpty(path))
            com.bumptech.glide.Glide.with(originalImage.getContext()).load(path).into(originalImage);
        else {
            originalImage.setImageResource(R.drawable.default_failure_2);
        }

    }

}
