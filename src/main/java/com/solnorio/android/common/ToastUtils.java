package com.solnorio.android.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from any thread; a null context (a detached fragment) or an empty message shows
 * nothing.
 */
public final class ToastUtils {

    /** showThrottled shows one text at most once in this many milliseconds. */
    private static final long THROTTLE_MILLIS = 2000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static String lastThrottledText;
    private static long lastThrottledAt;

    private ToastUtils() {
    }

    public static void showShort(Context context, String message) {
        showOnUiThread(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the string resource resId.
     */
    public static void showShort(Context context, int resId) {
        if (context == null) {
            return;
        }
        showShort(context, context.getString(resId));
    }

    /**
     * Like showShort, but the same text shown again within two seconds is dropped, so repeated
     * taps give one toast.
     */
    public static void showThrottled(Context context, String message) {
        long now = SystemClock.elapsedRealtime();
        synchronized (ToastUtils.class) {
            if (TextUtils.equals(message, lastThrottledText) && now - lastThrottledAt < THROTTLE_MILLIS) {
                return;
            }
            lastThrottledText = message;
            lastThrottledAt = now;
        }
        showShort(context, message);
    }

    /**
     * Shows message for duration (Toast.LENGTH_SHORT or LENGTH_LONG) on the main thread, posting
     * it there when called from another thread.
     */
    public static void showOnUiThread(Context context, final String message, final int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(appContext, message, duration).show());
        }
    }
}
