package com.norvador.sjhw.briefing.video;

import android.content.Context;

import com.pili.pldroid.player.AVOptions;

/**
 * Player options shared by the inline players of the feeds (expert, heritage, honour pages and the
 * full-screen video page): an on-demand stream, decoded by whichever codec the device offers.
 */
public class PlayerOptionsFactory {
    private static final int PREPARE_TIMEOUT_MS = 10 * 1000;
    private static final int CACHE_BUFFER_MS = 500;
    private static final int MAX_CACHE_BUFFER_MS = 4000;

    public static AVOptions createOptions(Context context) {
        AVOptions options = new AVOptions();
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, PREPARE_TIMEOUT_MS);
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0);
        options.setInteger(AVOptions.KEY_MEDIACODEC, AVOptions.MEDIA_CODEC_AUTO);
        options.setInteger(AVOptions.KEY_CACHE_BUFFER_DURATION, CACHE_BUFFER_MS);
        options.setInteger(AVOptions.KEY_MAX_CACHE_BUFFER_DURATION, MAX_CACHE_BUFFER_MS);
        options.setInteger(AVOptions.KEY_LOG_LEVEL, 5);
        return options;
    }

    /** The same options under the name HonorIndexFragment calls. */
    public static AVOptions create(Context context) {
        return createOptions(context);
    }
}
