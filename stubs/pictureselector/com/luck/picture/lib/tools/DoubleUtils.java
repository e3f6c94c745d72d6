// Stand-in for the app's PictureSelector fork (no registry serves it): only what this app calls.
package com.luck.picture.lib.tools;

import android.os.SystemClock;

/** Guards against double taps: a second call within 800 ms of the last accepted one is refused. */
public final class DoubleUtils {
    private static final long TIME = 800;
    private static long lastClickTime;
    private static Object lastApplication;

    private DoubleUtils() {
    }

    /** True when called again within 800 ms of the previous accepted call (which it ignores). */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        Object application = currentApplication();
        // The last tap only counts within the same application instance and while the clock moves
        // forward (a host such as Robolectric keeps this class across fresh apps and restarted clocks).
        if (lastApplication == application && now >= lastClickTime && now - lastClickTime < TIME) {
            return true;
        }
        lastApplication = application;
        lastClickTime = now;
        return false;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return DoubleUtils.class;
        }
    }
}
