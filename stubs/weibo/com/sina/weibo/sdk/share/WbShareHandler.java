// Stand-in for the Weibo SDK WbShareHandler (no registry serves this API line): only what this app calls.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Shares a message to Weibo from an activity. The Weibo client and service cannot be reached from
 * this build, so every share fails: the failure is logged and shown to the user as a toast.
 */
public class WbShareHandler {

    private static final String TAG = "WbShareHandler";

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** Registers with the app key given to WbSdk.install; false when install was not called. */
    public boolean registerApp() {
        registered = WbSdk.isInstalled();
        return registered;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        String reason = !registered ? "app not registered" : "Weibo is not available";
        Log.w(TAG, "share failed: " + reason);
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() ->
                    Toast.makeText(activity, "微博分享失败", Toast.LENGTH_SHORT).show());
        }
    }
}
