// Stand-in for the app's PictureSelector fork (no registry serves it): only what this app calls.
package com.luck.picture.lib.tools;

import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    /** A duration in milliseconds as "mm:ss" (seconds rounded; minutes may pass 59), e.g. 65000 -> "01:05". */
    public static String timeParse(long duration) {
        long totalSeconds = Math.max(0, Math.round(duration / 1000d));
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
