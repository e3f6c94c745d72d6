// Stand-in for Umeng push UTrack (the real aar fails JVM verification and starts network threads): only what this app uses.
package com.umeng.message;

/** Holder of the alias callback type. */
public class UTrack {

    private UTrack() {
    }

    /** Result of an alias call: whether it worked and a message. */
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
