// Stand-in for the Aliyun number-auth PhoneNumberAuthHelper (no registry serves it): only what this app calls.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.TokenRet;

/**
 * One-key (carrier gateway) login. This build has no carrier gateway, so one-key login is always
 * unavailable: checkEnvAvailable answers false, and a pre-login or token request fails through the
 * listener given, so the app falls back to SMS login. The login page is never shown.
 */
public class PhoneNumberAuthHelper {

    private static final String TAG = "PhoneNumberAuthHelper";
    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener tokenListener;
    private boolean loggerEnable;
    private String authSdkInfo;
    private AuthUIConfig authUIConfig;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.tokenListener = listener;
        return instance;
    }

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }

    public void setAuthSDKInfo(String info) {
        authSdkInfo = info;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public boolean checkEnvAvailable() {
        log("checkEnvAvailable: unavailable");
        return false;
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        log("accelerateLoginPage: unavailable");
        if (listener != null) {
            String ret = unavailable().toJsonString();
            mainHandler.post(() -> listener.onTokenFailed("", ret));
        }
    }

    public void getLoginToken(Context context, int timeout) {
        log("getLoginToken: unavailable");
        TokenResultListener listener = tokenListener;
        if (listener != null) {
            String ret = unavailable().toJsonString();
            mainHandler.post(() -> listener.onTokenFailed(ret));
        }
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private static TokenRet unavailable() {
        return new TokenRet(ResultCode.CODE_ERROR_UNAVAILABLE, ResultCode.MSG_ERROR_UNAVAILABLE, null);
    }

    private void log(String message) {
        if (loggerEnable) {
            Log.d(TAG, message);
        }
    }
}
