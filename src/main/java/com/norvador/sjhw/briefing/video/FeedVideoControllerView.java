package com.norvador.sjhw.briefing.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * The video of a feed row: a PLVideoTextureView with a play/pause button over it. The view is as
 * tall as 16:9 of its width unless its height is fixed. Tapping it plays or pauses the video set
 * with setVideoPath; release stops playback and frees the player.
 */
public class FeedVideoControllerView extends FrameLayout {

    private final PLVideoTextureView videoView;
    private final TextView playButton;
    private String videoPath;
    private boolean opened;

    public FeedVideoControllerView(Context context) {
        this(context, null);
    }

    public FeedVideoControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedVideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        videoView = new PLVideoTextureView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                updateButton();
            }
        });
        videoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                // The stand-in player is released after an error; the next play opens it again.
                opened = false;
                updateButton();
                return true;
            }
        });

        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        playButton = new TextView(context);
        playButton.setGravity(Gravity.CENTER);
        playButton.setTextColor(Color.WHITE);
        playButton.setTextSize(20);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x80000000);
        playButton.setBackground(circle);
        addView(playButton, new LayoutParams(size, size, Gravity.CENTER));
        updateButton();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }
        });
    }

    /** The video to play; a new path stops the one playing. */
    public void setVideoPath(String path) {
        if (!TextUtils.equals(path, videoPath)) {
            release();
            videoPath = path;
        }
    }

    /** Shows the video of a feed row (its videoUrl). */
    public void bindFeed(com.norvador.sjhw.adapter.item.FeedItemBase item) {
        setVideoPath(item == null || item.feedInfo == null ? null : item.feedInfo.videoUrl);
    }

    /** Starts (or resumes) the video set with setVideoPath; does nothing without one. */
    public void start() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        if (!opened) {
            videoView.setVideoPath(videoPath);
            opened = true;
        }
        VideoManager.getInstance().setCurrent(this);
        videoView.start();
        playButton.setVisibility(View.GONE);
    }

    public void pause() {
        videoView.pause();
        updateButton();
    }

    /** Stops playback and frees the player; start opens the video again from the beginning. */
    public void release() {
        videoView.stopPlayback();
        opened = false;
        updateButton();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /** The height the player needs on screen to count as visible: its own height. */
    public int getMinVisibleHeight() {
        return getHeight() > 0 ? getHeight() : getMeasuredHeight();
    }

    public PLVideoTextureView getVideoView() {
        return videoView;
    }

    private void updateButton() {
        playButton.setText("\u25B6");
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = width * 9 / 16;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
