// Stand-in for PLDroidPlayer PLOnErrorListener (no registry serves it): only what this app needs.
package com.pili.pldroid.player;

/** Playback errors; return true when the error was handled. */
public interface PLOnErrorListener {
    int MEDIA_ERROR_UNKNOWN = -1;
    int ERROR_CODE_OPEN_FAILED = -2;
    int ERROR_CODE_IO_ERROR = -3;
    int ERROR_CODE_SEEK_FAILED = -4;

    boolean onError(int errorCode);
}
