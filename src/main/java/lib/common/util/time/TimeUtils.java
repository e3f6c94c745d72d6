package lib.common.util.time;

import app.util.CommonUtils;

/**
 * Time formatting for the coupon list bindings.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** The time in milliseconds in the given pattern (see CommonUtils.formatTime). */
    public static String maketimerFormat(long millis, String pattern) {
        // The same call as DateFormatter.format, kept under this name for the bindings that use
        // it.
        return CommonUtils.formatTime(millis, pattern);
    }
}
