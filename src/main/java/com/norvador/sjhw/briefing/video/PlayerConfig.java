package com.norvador.sjhw.briefing.video;

import android.content.Context;

import com.pili.pldroid.player.AVOptions;

/**
 * Player options of the media preview pages: the feeds' options (PlayerOptionsFactory), started from
 * the beginning.
 */
public class PlayerConfig {
    public static AVOptions createAVOptions(Context context) {
        AVOptions options = PlayerOptionsFactory.createOptions(context);
        options.setInteger(AVOptions.KEY_START_POSITION, 0);
        return options;
    }
}
