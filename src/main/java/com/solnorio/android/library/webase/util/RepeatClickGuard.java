package com.solnorio.android.library.webase.util;

import android.os.SystemClock;

/**
 * Guards click handlers against double taps: isRapidRepeat() is true for a click that comes
 * within MIN_INTERVAL_MS of the last accepted one (app-wide), which the handler then drops.
 */
public final class RepeatClickGuard {
    public static final long MIN_INTERVAL_MS = 500;

    private static long lastAccepted = -MIN_INTERVAL_MS;

    private RepeatClickGuard() {
    }

    /** true: drop this click; false: accept it (and start a new interval). Main thread. */
    public static boolean isRapidRepeat() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastAccepted < MIN_INTERVAL_MS) {
            return true;
        }
        lastAccepted = now;
        return false;
    }
}
