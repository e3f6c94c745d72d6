package app.util;

import android.os.SystemClock;

/**
 * Guards click handlers against double taps.
 */
public final class DebounceUtils {

    /** Clicks closer together than this count as one. */
    private static final long MIN_INTERVAL_MILLIS = 500;

    /**
     * One timestamp for the whole app: a tap on any other guarded button within 500 ms is also
     * ignored.
     */
    private static long lastClickAt;

    private DebounceUtils() {
    }

    /**
     * True when the previous accepted click was less than 500 ms ago (the caller then ignores
     * this one); otherwise records this click and returns false.
     */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime is monotonic, so wall-clock changes cannot block or release clicks.
        long now = SystemClock.elapsedRealtime();
        // 0 means no click has been accepted yet. Rejected clicks do not restart the window.
        if (lastClickAt != 0 && now - lastClickAt < MIN_INTERVAL_MILLIS) {
            return true;
        }
        lastClickAt = now;
        return false;
    }
}
