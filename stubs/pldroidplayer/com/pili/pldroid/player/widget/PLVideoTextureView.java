// Stand-in for PLDroidPlayer PLVideoTextureView (no registry serves it): only what this app calls.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;

import java.io.IOException;
import java.util.Map;

/**
 * A video view: a FrameLayout holding a TextureView that android.media.MediaPlayer renders into.
 * It reports prepared, info, completion and errors through the PLOn*Listener callbacks, sizes the
 * picture by the display aspect ratio mode, hides the cover view once the first frame renders and
 * shows the buffering indicator while preparing or buffering. After an error the player is
 * released; a new setVideoPath starts over.
 */
public class PLVideoTextureView extends FrameLayout {

    private static final String TAG = "PLVideoTextureView";

    /**
     * Only these three display modes are defined here, while the library's view also offers 16:9
     * and 4:3 modes; any other value passed to setDisplayAspectRatio leaves the picture stretched
     * to the view's own size.
     */
    public static final int ASPECT_RATIO_ORIGIN = 0;
    public static final int ASPECT_RATIO_FIT_PARENT = 1;
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TextureView textureView;
    private Surface surface;
    private MediaPlayer player;
    private boolean prepared;
    private boolean startWhenPrepared;
    private long pendingSeekMs = -1;
    private long prepareStartMs;
    private int videoWidth;
    private int videoHeight;
    private int aspectRatio = ASPECT_RATIO_FIT_PARENT;
    private int orientation;

    private AVOptions options;
    private View coverView;
    private View bufferingIndicator;
    private PLOnPreparedListener onPreparedListener;
    private PLOnInfoListener onInfoListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnErrorListener onErrorListener;

    public PLVideoTextureView(Context context) {
        super(context);
        init(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                surface = new Surface(st);
                if (player != null) {
                    player.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                if (player != null) {
                    player.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
    }

    // ---- source and playback ----

    public void setAVOptions(AVOptions avOptions) {
        options = avOptions;
    }

    public void setVideoPath(String path) {
        setVideoPath(path, null);
    }

    /** Plays path (a file path or URL); headers, if any, are sent with a network request. */
    public void setVideoPath(String path, Map<String, String> headers) {
        releasePlayer();
        videoWidth = 0;
        videoHeight = 0;
        pendingSeekMs = -1;
        if (TextUtils.isEmpty(path)) {
            postError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(this::handlePrepared);
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        });
        mp.setOnInfoListener((p, what, extra) -> {
            handleInfo(what, extra);
            return true;
        });
        mp.setOnCompletionListener(p -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            reportError(mapError(what, extra));
            return true;
        });
        try {
            if (surface != null) {
                mp.setSurface(surface);
            }
            if (headers != null || path.startsWith("content:") || path.startsWith("android.resource:")) {
                mp.setDataSource(getContext(), Uri.parse(path), headers);
            } else {
                mp.setDataSource(path);
            }
            prepareStartMs = SystemClock.elapsedRealtime();
            showBuffering(true);
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot open " + path, e);
            postError(PLOnErrorListener.ERROR_CODE_OPEN_FAILED);
        }
    }

    private void handlePrepared(MediaPlayer mp) {
        if (mp != player) {
            return;
        }
        prepared = true;
        showBuffering(false);
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        requestLayout();
        // Only KEY_START_POSITION is read from the AVOptions in this stub, and every other key is
        // ignored, unlike the library's own player, which applies its other options to decoding
        // and playback.
        long seek = pendingSeekMs >= 0 ? pendingSeekMs
                : (options != null ? options.getInteger(AVOptions.KEY_START_POSITION, 0) : 0);
        pendingSeekMs = -1;
        if (seek > 0) {
            mp.seekTo((int) seek);
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - prepareStartMs));
        }
        if (startWhenPrepared && player == mp) {
            startWhenPrepared = false;
            mp.start();
        }
    }

    private void handleInfo(int what, int extra) {
        if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
            showBuffering(false);
            if (coverView != null) {
                coverView.setVisibility(View.GONE);
            }
        } else if (what == PLOnInfoListener.MEDIA_INFO_BUFFERING_START) {
            showBuffering(true);
        } else if (what == PLOnInfoListener.MEDIA_INFO_BUFFERING_END) {
            showBuffering(false);
        }
        if (onInfoListener != null) {
            onInfoListener.onInfo(what, extra);
        }
    }

    private static int mapError(int what, int extra) {
        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_IO:
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return PLOnErrorListener.ERROR_CODE_IO_ERROR;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return PLOnErrorListener.ERROR_CODE_OPEN_FAILED;
            default:
                return PLOnErrorListener.MEDIA_ERROR_UNKNOWN;
        }
    }

    private void postError(int code) {
        mainHandler.post(() -> reportError(code));
    }

    private void reportError(int code) {
        showBuffering(false);
        releasePlayer();
        startWhenPrepared = false;
        if (onErrorListener != null) {
            onErrorListener.onError(code);
        }
    }

    public void start() {
        if (player != null && prepared) {
            player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void seekTo(long msec) {
        if (player != null && prepared) {
            player.seekTo((int) msec);
        } else {
            pendingSeekMs = msec;
        }
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        showBuffering(false);
        releasePlayer();
    }

    private void releasePlayer() {
        prepared = false;
        if (player != null) {
            MediaPlayer mp = player;
            player = null;
            try {
                mp.reset();
            } catch (RuntimeException ignored) {
                // already in a state that cannot be reset
            }
            mp.release();
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null && prepared ? Math.max(0, player.getDuration()) : 0;
    }

    // ---- listeners ----

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    // ---- cover, buffering indicator, display ----

    /** A view shown over the video until its first frame renders; null for none. */
    public void setCoverView(View view) {
        coverView = view;
    }

    /** A view shown while preparing or buffering; one without a parent is added centred here. */
    public void setBufferingIndicator(View view) {
        if (bufferingIndicator != null && bufferingIndicator.getParent() == this) {
            removeView(bufferingIndicator);
        }
        bufferingIndicator = view;
        if (view != null) {
            if (view.getParent() == null) {
                addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            view.setVisibility(player != null && !prepared ? View.VISIBLE : View.GONE);
        }
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public int getDisplayAspectRatio() {
        return aspectRatio;
    }

    /** Rotates the picture clockwise by the given degrees (a multiple of 90). */
    public void setDisplayOrientation(int degrees) {
        orientation = ((degrees % 360) + 360) % 360;
        textureView.setRotation(orientation);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        boolean sideways = orientation == 90 || orientation == 270;
        int vw = sideways ? videoHeight : videoWidth;
        int vh = sideways ? videoWidth : videoHeight;
        int targetW = width;
        int targetH = height;
        if (vw > 0 && vh > 0 && width > 0 && height > 0) {
            if (aspectRatio == ASPECT_RATIO_ORIGIN) {
                targetW = vw;
                targetH = vh;
            } else if (aspectRatio == ASPECT_RATIO_FIT_PARENT || aspectRatio == ASPECT_RATIO_PAVED_PARENT) {
                float sx = (float) width / vw;
                float sy = (float) height / vh;
                float s = aspectRatio == ASPECT_RATIO_FIT_PARENT ? Math.min(sx, sy) : Math.max(sx, sy);
                targetW = Math.round(vw * s);
                targetH = Math.round(vh * s);
            }
        }
        // The TextureView is rotated about its centre, so it is measured unrotated.
        int texW = sideways ? targetH : targetW;
        int texH = sideways ? targetW : targetH;
        textureView.measure(MeasureSpec.makeMeasureSpec(texW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(texH, MeasureSpec.EXACTLY));
    }
}
