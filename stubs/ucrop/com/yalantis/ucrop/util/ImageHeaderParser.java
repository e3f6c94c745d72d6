// Stand-in for uCrop's util (PictureSelector fork module; no registry serves it): only what this app calls.
package com.yalantis.ucrop.util;

import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;

public final class ImageHeaderParser {
    private static final String TAG = "ImageHeaderParser";

    /** Tags carried from the source photo to a re-encoded copy (camera, time, exposure, GPS). */
    private static final String[] COPIED_TAGS = {
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_DATETIME_DIGITIZED,
            ExifInterface.TAG_OFFSET_TIME, ExifInterface.TAG_OFFSET_TIME_ORIGINAL,
            ExifInterface.TAG_SUBSEC_TIME, ExifInterface.TAG_SUBSEC_TIME_ORIGINAL,
            ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_SOFTWARE,
            ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_ISO_SPEED_RATINGS,
            ExifInterface.TAG_FLASH, ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP, ExifInterface.TAG_GPS_PROCESSING_METHOD,
    };

    private ImageHeaderParser() {
    }

    /**
     * Copies the EXIF tags of the photo at originalPath into the JPEG at outputPath, then writes
     * the output's own width, height and orientation (0 = the pixels are already upright, as
     * after a rotate-and-re-encode). Missing files, non-JPEG output or read errors leave the
     * output untouched.
     */
    public static void copyExif(String originalPath, int width, int height, int orientation, String outputPath) {
        if (originalPath == null || outputPath == null || !new File(originalPath).isFile()
                || !new File(outputPath).isFile()) {
            return;
        }
        try {
            ExifInterface source = new ExifInterface(originalPath);
            ExifInterface target = new ExifInterface(outputPath);
            for (String tag : COPIED_TAGS) {
                String value = source.getAttribute(tag);
                if (value != null) {
                    target.setAttribute(tag, value);
                }
            }
            target.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(width));
            target.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(height));
            target.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            target.saveAttributes();
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "copyExif: " + e.getMessage());
        }
    }
}
