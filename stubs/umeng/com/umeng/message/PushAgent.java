// Stand-in for Umeng push PushAgent (the real aar fails JVM verification and starts network threads): only what this app calls.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

/**
 * Push entry point. The Umeng push service cannot be reached from this build: register and
 * setAlias answer failure through their callbacks, and the notification settings are only kept.
 */
public class PushAgent {

    private static final String TAG = "PushAgent";
    private static final String UNAVAILABLE = "Umeng push service unavailable in this build";
    private static PushAgent instance;

    private String resourcePackageName;
    private UmengNotificationClickHandler notificationClickHandler;
    private String notificationChannelName;
    private boolean notificationOnForeground = true;
    private int displayNotificationNumber;
    private int notificationPlaySound;
    private int notificationPlayVibrate;
    private int notificationPlayLights;

    private PushAgent() {
    }

    /** The one agent; the context is not needed here and may be null. */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Marks an app start; with no push service there is nobody to tell. */
    public void onAppStart() {
    }

    public synchronized void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    /** Answers onFailure: no device token can be obtained. */
    public void register(IUmengRegisterCallback callback) {
        Log.w(TAG, "register: " + UNAVAILABLE);
        if (callback != null) {
            // This runs at once, on the caller's thread, before register returns. The Umeng agent
            // answers later, after contacting its service.
            callback.onFailure("-1", UNAVAILABLE);
        }
    }

    /** Answers onMessage(false, reason): the alias cannot be bound. */
    public void setAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        if (callback != null) {
            callback.onMessage(false, UNAVAILABLE);
        }
    }

    public synchronized void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public synchronized void setNotificationChannelName(String name) {
        notificationChannelName = name;
    }

    /** (The SDK's own spelling.) */
    public synchronized void setNotificaitonOnForeground(boolean show) {
        notificationOnForeground = show;
    }

    public synchronized void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public synchronized void setNotificationPlaySound(int mode) {
        notificationPlaySound = mode;
    }

    public synchronized void setNotificationPlayVibrate(int mode) {
        notificationPlayVibrate = mode;
    }

    public synchronized void setNotificationPlayLights(int mode) {
        notificationPlayLights = mode;
    }
}
