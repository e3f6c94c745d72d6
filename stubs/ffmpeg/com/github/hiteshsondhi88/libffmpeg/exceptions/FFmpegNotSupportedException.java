// Stand-in for FFmpegAndroid's FFmpegNotSupportedException (the real aar loads a native ARM binary): only what this app uses.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

/** The device cannot run the ffmpeg binary. */
public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
