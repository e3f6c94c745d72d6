package com.solnorio.android.common;

import android.util.Log;

/**
 * The app's log: log and info write only in debug mode (AppCore.init calls setDebug), error
 * always writes.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "sjhw";

    private Logger() {
    }

    /**
     * Turns debug logging on or off; the flag is CommonInit.isDebug.
     */
    public static void setDebug(boolean debug) {
        CommonInit.isDebug = debug;
    }

    public static boolean isEnabled() {
        return CommonInit.isDebug;
    }

    public static void log(String message) {
        log(DEFAULT_TAG, message);
    }

    public static void log(String tag, String message) {
        if (isEnabled()) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String message) {
        info(DEFAULT_TAG, message);
    }

    public static void info(String tag, String message) {
        if (isEnabled()) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
