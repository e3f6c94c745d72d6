// Stand-in for FFmpegAndroid's FFmpegCommandAlreadyRunningException (the real aar loads a native ARM binary): only what this app uses.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

/** An ffmpeg command was started while another one was still running. */
public class FFmpegCommandAlreadyRunningException extends Exception {

    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
