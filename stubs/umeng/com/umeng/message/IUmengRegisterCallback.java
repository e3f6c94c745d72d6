// Stand-in for Umeng push IUmengRegisterCallback (the real aar fails JVM verification and starts network threads): only what this app implements.
package com.umeng.message;

/** Result of PushAgent.register. */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorDesc);
}
