// Stand-in for Umeng push UmengNotificationClickHandler (the real aar fails JVM verification and starts network threads): only what this app overrides.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** What happens when a push notification is tapped. The default does nothing. */
public class UmengNotificationClickHandler {

    /** Called for a push whose action is custom. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
