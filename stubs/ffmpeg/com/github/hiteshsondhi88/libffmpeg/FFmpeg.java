// Stand-in for FFmpegAndroid's FFmpeg (the real aar loads a native ARM binary): only what this app calls.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

/**
 * Runs ffmpeg commands. No ffmpeg binary ships with or can run in this build: loadBinary reports
 * onFailure, and execute reports onFailure and then onFinish from a thread of its own (callers
 * may be waiting for onFinish on the thread that called execute).
 */
public class FFmpeg {

    private static final String NO_BINARY = "no ffmpeg binary can run in this build";
    private static FFmpeg instance;

    private boolean running;

    private FFmpeg() {
    }

    /** The one instance; the context is not needed here. */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Reports onStart, onFailure and onFinish on the calling thread. */
    public void loadBinary(LoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        handler.onStart();
        handler.onFailure();
        handler.onFinish();
    }

    /**
     * Reports onStart, onFailure and onFinish from a new thread. Throws if the previous command
     * has not yet reached its onFinish.
     */
    public void execute(String[] cmd, final ExecuteBinaryResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        synchronized (this) {
            if (running) {
                throw new FFmpegCommandAlreadyRunningException("an ffmpeg command is already running");
            }
            running = true;
        }
        // Callbacks run on this worker thread, unlike the library, which delivers them on the main
        // thread through an AsyncTask.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.onStart();
                    handler.onFailure(NO_BINARY);
                } finally {
                    // Free before onFinish: a caller woken by onFinish may start its next command.
                    synchronized (FFmpeg.this) {
                        running = false;
                    }
                    handler.onFinish();
                }
            }
        }, "ffmpeg-execute");
        worker.setDaemon(true);
        worker.start();
    }
}
