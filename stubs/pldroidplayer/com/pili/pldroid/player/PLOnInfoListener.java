// Stand-in for PLDroidPlayer PLOnInfoListener (no registry serves it): only what this app needs.
package com.pili.pldroid.player;

/** Player status notes: what is a code, extra its argument. */
public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    void onInfo(int what, int extra);
}
