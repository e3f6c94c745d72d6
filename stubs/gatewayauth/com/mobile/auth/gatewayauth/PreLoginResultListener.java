// Stand-in for the Aliyun number-auth PreLoginResultListener (no registry serves it): only what this app needs.
package com.mobile.auth.gatewayauth;

/** Pre-login (login page acceleration) results. */
public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
