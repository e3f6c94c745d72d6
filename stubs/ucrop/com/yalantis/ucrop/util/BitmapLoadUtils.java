// Stand-in for uCrop's util (PictureSelector fork module; no registry serves it): only what this app calls.
package com.yalantis.ucrop.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

public final class BitmapLoadUtils {
    private static final String TAG = "BitmapLoadUtils";

    private BitmapLoadUtils() {
    }

    /**
     * Returns the bitmap drawn through the matrix (scaled / rotated, filtered). If the result
     * would be the same pixels, or memory runs out, the source bitmap is returned unchanged.
     */
    public static Bitmap transformBitmap(Bitmap bitmap, Matrix transformMatrix) {
        if (bitmap == null || transformMatrix == null || transformMatrix.isIdentity()) {
            return bitmap;
        }
        try {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    transformMatrix, true);
            return transformed != null ? transformed : bitmap;
        } catch (OutOfMemoryError error) {
            Log.e(TAG, "transformBitmap: " + error.getMessage());
            return bitmap;
        }
    }
}
