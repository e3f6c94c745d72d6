/*
 * Plays one audio source at a time through a single static MediaPlayer shared with a lazily
 * created instance. play loads a new URI with asynchronous preparation and starts once it is
 * prepared, or restarts the same URI if it is already prepared. State 1 makes completion restart
 * the track, and pause sets state 2 to stop that loop. release frees the player and forgets the
 * source, so the next play recreates and re-prepares it; setCompletionListener replaces the
 * looping listener until play is called with needListener true.
 */
package com.norvador.sjhw.audio;

import android.media.MediaPlayer;
import android.text.TextUtils;

import common.lang.text.util.StringUtils;

import java.io.IOException;

public class AudioPlayer implements MediaPlayer.OnCompletionListener {

    /**
     * Static, so getInstance, play and setCompletionListener can each recreate it after release
     * sets it to null.
     */
    private static MediaPlayer player = null;
    private static AudioPlayer instance;
    /**
     * Set to 1 by play and 2 by pause; onCompletion loops only while it is 1.
     */
    private int state;
    private float volume;
    /**
     * The last URI handed to the player; play compares against it to skip reloading, and it is
     * reset to empty by release, so the next play reloads.
     */
    private String currentSource = "";
    /**
     * Becomes true only once the current source finishes async preparation; a repeated play of the
     * same URI starts directly only then.
     */
    private boolean prepared;

    public AudioPlayer() {
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
    }

    /**
     * Synchronized lazy singleton that also restores a player which release set to null.
     */
    public static synchronized AudioPlayer getInstance(){
        if(instance == null){
            instance = new AudioPlayer();
        }
        if(player == null){
            player = new MediaPlayer();
        }
        return instance;
    }

    public void pause() {
        state = 2;
        if (player != null) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            try {
                player.pause();
            } catch (IllegalStateException e) {
                // not started or still preparing
            }
            player.release();
            player = null;
        }
        currentSource = "";
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // keeps looping while in the playing state
        if (state == 1) {
            mp.start();
        }
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener l){
        // Makes sure a player exists before the listener is attached, since release may have set
        // it to null.
        getInstance();
        player.setOnCompletionListener(l);
    }

    public boolean isPlaying() {
        // Any exception from the player is swallowed and reported as not playing.
        try {
            if (player != null) {
                return player.isPlaying();
            }
        }catch (Exception e){}
        return false;
    }

    public void play(String sourceUri, boolean needListener){
        state = 1;
        try {
            if(player == null) {
                player = new MediaPlayer();
            }
            // Reinstalls this object's looping onCompletion, undoing a listener set through
            // setCompletionListener.
            if(needListener){
                player.setOnCompletionListener(this);
            }
            // Empty URI: state is already 1 and a player exists, but nothing is loaded or started.
            if(TextUtils.isEmpty(sourceUri)) return;
            // New source: reset, load and prepare asynchronously; for example, play("a") then
            // play("b") reloads, while play("a") twice only restarts "a" once it is prepared.
            if(!StringUtils.isEqual(currentSource, sourceUri)) {
                player.reset();
                player.setDataSource(sourceUri);
                prepared = false;
                player.prepareAsync();
                currentSource = sourceUri;
            }else if(prepared) {
                player.start();
            }
            // Registered on every call; when preparation finishes it marks prepared, applies
            // volume only if it is at least 0.1, and starts playback.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if(volume >= 0.1) {
                        player.setVolume(volume, volume);
                    }
                    player.start();
                }
            });

        }catch (IOException e){
            e.printStackTrace();
        }
    }
}
