// Stand-in for the Aliyun number-auth TokenResultListener (no registry serves it): only what this app needs.
package com.mobile.auth.gatewayauth;

/** Token results; each argument is a TokenRet as a JSON string. */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
