package com.norvador.sjhw.briefing.video;

import android.content.Context;

/**
 * The app's short-video set-up, started by AndroidApp (the feeds' player bookkeeping belongs here too).
 */
public class VideoManager {
    private static final VideoManager INSTANCE = new VideoManager();

    private Context context;

    public static VideoManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Makes sure the manager is set up (the feed items call it), with the application's context. */
    public void init() {
        if (context == null) {
            init(com.norvador.sjhw.briefing.app.AndroidApp.getAppContext());
        }
    }

    // The feeds' player bookkeeping: at most one feed player plays at a time.
    private FeedVideoControllerView current;

    /** Makes player the current one, stopping the one that was current before. */
    public void setCurrent(FeedVideoControllerView player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public FeedVideoControllerView getCurrent() {
        return current;
    }

    public FeedVideoControllerView getCurrentPlayer() {
        return current;
    }

    /** Stops the current player, if any, and forgets it. */
    public void stop() {
        if (current != null) {
            current.release();
            current = null;
        }
    }

    /** Stops player; if it was the current one it is forgotten. */
    public void stopPlayback(FeedVideoControllerView player) {
        if (player == null) {
            return;
        }
        player.release();
        if (player == current) {
            current = null;
        }
    }

    /** Frees the current player (the page holding it goes away). */
    public void release() {
        stop();
    }
}
