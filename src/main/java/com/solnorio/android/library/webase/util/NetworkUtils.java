package com.solnorio.android.library.webase.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solnorio.android.library.webase.core.WebaseManager;

/**
 * Network state through the context given to WebaseManager.init (needs the
 * ACCESS_NETWORK_STATE permission).
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /**
     * Whether a network is connected. Before WebaseManager.init, or without access to the
     * connectivity service, the state is unknown and this answers true, leaving it to the
     * request itself to fail.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected() {
        Context context = WebaseManager.getAppContext();
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }
}
