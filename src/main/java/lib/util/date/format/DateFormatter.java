package lib.util.date.format;

import app.util.CommonUtils;

/**
 * Date formatting for the coupon item bindings.
 */
public final class DateFormatter {

    private DateFormatter() {
    }

    /** The time in milliseconds in the given pattern (see CommonUtils.formatTime). */
    public static String format(long millis, String pattern) {
        // The same call as TimeUtils.maketimerFormat, kept under this name for the bindings that
        // use it.
        return CommonUtils.formatTime(millis, pattern);
    }
}
