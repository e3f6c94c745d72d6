/*
 * Plays one FeedInfo's videoUrl full screen in landscape, optionally from a given position.
 * onCreate reads the extras, builds a black FrameLayout holding a PLVideoTextureView fitted to the
 * screen, and starts playback. resumePosition is the state that onPause records and
 * onSaveInstanceState stores, so a recreated activity resumes where it stopped instead of at the
 * intent's position. Completion or an error finishes the page, and onDestroy stops playback.
 */
package com.norvador.sjhw.briefing.video;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lornelio.malt.api.model.FeedInfo;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Full-screen landscape player opened from the inline players: extra "feed_key" (FeedInfo, its
 * videoUrl is played) and "progress_key" (long, the position to start from, in ms).
 * A tap toggles pause; the end of the video or an error closes the page.
 */
public class TheLandscapeVideoAct extends AppCompatActivity {
    public static final String FEED_KEY = "feed_key";
    public static final String PROGRESS_KEY = "progress_key";

    private PLVideoTextureView videoView;
    private long resumePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sensor landscape lets the video follow either landscape direction the device is turned
        // to.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FeedInfo feed = (FeedInfo) getIntent().getSerializableExtra(FEED_KEY);
        // Saved state wins over the intent: after a recreation, the position recorded in onPause
        // (for example 42000 ms) replaces the one first passed in.
        resumePosition = savedInstanceState != null
                ? savedInstanceState.getLong(PROGRESS_KEY)
                : getIntent().getLongExtra(PROGRESS_KEY, 0);
        // With nothing to play the page closes before any view exists, so videoView stays null and
        // the null checks in onPause and onDestroy skip it.
        if (feed == null || TextUtils.isEmpty(feed.videoUrl)) {
            finish();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new PLVideoTextureView(this);
        videoView.setAVOptions(PlayerOptionsFactory.createOptions(this));
        videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        videoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                finish();
            }
        });
        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                finish();
                // Returning true marks the error as handled by this listener.
                return true;
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        videoView.setVideoPath(feed.videoUrl);
        // Zero or a negative value means start from the beginning, without a seek.
        if (resumePosition > 0) {
            videoView.seekTo(resumePosition);
        }
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Recorded before pausing so that onSaveInstanceState, which runs after this, stores
            // the latest position.
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(PROGRESS_KEY, resumePosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
