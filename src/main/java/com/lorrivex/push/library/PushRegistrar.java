package com.lorrivex.push.library;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.norvador.sjhw.R;
import com.umeng.message.MsgConstant;
import com.umeng.message.PushAgent;

/**
 * Push set-up at application start, on top of the Umeng push SDK: the notification channel the
 * pushes are posted to, how push notifications show, and the vendor channels of Xiaomi and
 * Huawei phones.
 */
public final class PushRegistrar {
    /** Id of the channel push notifications are posted to (Android 8+). */
    public static final String CHANNEL_ID = "push_default";

    private PushRegistrar() {
    }

    /**
     * Registers the Xiaomi push channel on Xiaomi phones. The vendor channel SDK is not part of
     * this build, so no phone registers: returns whether it did.
     */
    public static boolean registerXiaomi(Context context) {
        return isMaker("xiaomi") && registerVendor(context);
    }

    /** As registerXiaomi, for Huawei (and Honor) phones. */
    public static boolean registerHuawei(Context context) {
        // Honor phones count as Huawei. Manufacturer names must match exactly, ignoring case.
        return (isMaker("huawei") || isMaker("honor")) && registerVendor(context);
    }

    /** Creates the push notification channel (Android 8+) and names it for the push SDK. */
    public static void prepareChannels(Context context) {
        // Read before the version check, because the push SDK needs the name on every version.
        String name = context.getString(R.string.push_channel_name);
        // NotificationChannel exists only from API 26; older versions skip creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel =
                        new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(context.getString(R.string.push_channel_description));
                manager.createNotificationChannel(channel);
            }
        }
        PushAgent.getInstance(context).setNotificationChannelName(name);
    }

    /**
     * How pushes show: also while the app is in front, at most 3 in the tray, with the sound,
     * vibration and light the SDK decides.
     */
    public static void prepareNotifications(Context context) {
        PushAgent agent = PushAgent.getInstance(context);
        agent.setNotificaitonOnForeground(true);
        agent.setDisplayNotificationNumber(3);
        agent.setNotificationPlaySound(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
        agent.setNotificationPlayVibrate(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
        agent.setNotificationPlayLights(MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
    }

    private static boolean isMaker(String maker) {
        // MANUFACTURER is null-checked before comparing.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.equalsIgnoreCase(maker);
    }

    private static boolean registerVendor(Context context) {
        // No vendor channel SDK in this build: pushes reach the phone through Umeng's own channel.
        return false;
    }
}
