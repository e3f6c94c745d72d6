package com.solnorio.android.common;

/**
 * Number parsing for user input.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    /**
     * The trimmed text as an int, or defaultValue when it is null, empty or not a whole number
     * in int range.
     */
    public static int parseIntOrDefault(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
