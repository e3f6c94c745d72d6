// Stand-in for FFmpegAndroid's LoadBinaryResponseHandler (the real aar loads a native ARM binary): only what this app overrides.
package com.github.hiteshsondhi88.libffmpeg;

/** Callbacks of FFmpeg.loadBinary; each does nothing unless overridden. */
public class LoadBinaryResponseHandler {

    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}
