package com.solnorio.android.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for display.
 */
public final class DateUtils2 {

    private DateUtils2() {
    }

    /**
     * date in the given SimpleDateFormat pattern, in the device's time zone; "" for a null date.
     */
    public static String format2(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
