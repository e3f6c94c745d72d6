package com.solnorio.android.common;

/**
 * Debug log lines from the media code; written through Logger, so only in debug mode.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }
}
