// Stand-in for Umeng push MsgConstant (the real aar fails JVM verification and starts network threads): only what this app uses.
package com.umeng.message;

/** Push constants. */
public final class MsgConstant {

    /** Sound, vibration or light of a push notification: as the SDK decides. */
    public static final int NOTIFICATION_PLAY_SDK_ENABLE = 1;

    private MsgConstant() {
    }
}
