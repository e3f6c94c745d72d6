// Stand-in for Umeng common UMConfigure (the real aar fails JVM verification and starts network threads): only what this app calls.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Umeng base set-up. The Umeng service cannot be reached, so init only keeps the app key,
 * channel and device type; nothing is sent.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";
    private static boolean logEnabled;
    private static String appKey;
    private static String channel;
    private static int deviceType;

    private UMConfigure() {
    }

    /**
     * The context and push secret are ignored here; the Umeng SDK uses them to start its services.
     */
    public static synchronized void init(Context context, String appkey, String channel,
                                         int deviceType, String pushSecret) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        if (logEnabled) {
            Log.d(TAG, "init: channel " + channel + ", device type " + deviceType
                    + " (no Umeng service in this build)");
        }
    }

    public static synchronized void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
