// Stand-in for FFmpegAndroid's ExecuteBinaryResponseHandler (the real aar loads a native ARM binary): only what this app overrides.
package com.github.hiteshsondhi88.libffmpeg;

/** Callbacks of FFmpeg.execute; each does nothing unless overridden. */
public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
