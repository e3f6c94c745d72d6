// Stand-in for PLDroidPlayer PLOnCompletionListener (no registry serves it): only what this app needs.
package com.pili.pldroid.player;

/** Called when playback reaches the end. */
public interface PLOnCompletionListener {
    void onCompletion();
}
