package common.lang.text.util;

import android.text.TextUtils;

/**
 * Null-safe string checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Equal strings, where two nulls count as equal. */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        // Compares by characters, so a String and another CharSequence holding the same text are
        // equal.
        return TextUtils.equals(a, b);
    }
}
