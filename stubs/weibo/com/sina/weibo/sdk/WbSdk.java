// Stand-in for the Weibo SDK WbSdk (no registry serves this API line): only what this app calls.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/** Remembers the app's Weibo registration for the share handler. */
public class WbSdk {

    private static volatile AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static boolean isInstalled() {
        return authInfo != null;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
