// Stand-in for Umeng's Meizu-channel MeizuPushReceiver (no registry serves it): only what this app extends.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receiver for Meizu push broadcasts. The Meizu push service is not part of this build, so a
 * broadcast is only logged; no message is handed on.
 */
public class MeizuPushReceiver extends BroadcastReceiver {

    private static final String TAG = "MeizuPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "Meizu push unavailable; ignored " + (intent == null ? null : intent.getAction()));
    }
}
