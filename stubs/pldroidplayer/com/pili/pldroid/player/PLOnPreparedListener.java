// Stand-in for PLDroidPlayer PLOnPreparedListener (no registry serves it): only what this app needs.
package com.pili.pldroid.player;

/** Called when the media is ready to play; preparedTime is the time taken, in ms. */
public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
