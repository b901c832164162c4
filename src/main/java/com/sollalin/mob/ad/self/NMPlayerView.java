/*
 * Wraps a MediaPlayer in a layout view and exposes play, pause, mute and release controls. Cached
 * position, duration and progress fields serve the getters. Playing posts a ProgressTask on this
 * view after one second, and release cancels it before freeing the player.
 */
package com.sollalin.mob.ad.self;

import android.media.MediaPlayer;

import androidx.constraintlayout.widget.ConstraintLayout;

import reporting.AdLogger;

import mi.ProgressTask;
import mi.VideoViewListener;

public class NMPlayerView extends ConstraintLayout {

    public MediaPlayer player;
    public long position;
    public long duration;
    public int progress;
    public Runnable progressRunnable;
    public boolean userPaused;
    public boolean muted;

    public long getVideoCurrentPosition(){
        // Refreshes from the player when one exists; after release, the last cached value is
        // returned.
        if (player != null) position = player.getCurrentPosition();
        return position;
    }

    public long getVideoDuration(){
        // Returns the stored field; nothing here reads the duration from the player.
        return duration;
    }

    public int getVideoProgress(){
        return progress;
    }

    public void release() {
        try{
            // The pending progress task is cancelled first, so none stays posted on this view.
            if (progressRunnable != null) {
                removeCallbacks(progressRunnable);
                progressRunnable = null;
            }
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
            }
        }catch (Exception e){AdLogger.logError("NMPlayerView", e);}
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void play() {
        // userPaused blocks resuming until it is cleared.
        if ((player != null) && (!player.isPlaying()) && !userPaused) {
            player.start();
            // Any earlier task is removed before a new one is posted, so only one progress task is
            // queued.
            if (progressRunnable != null) {
                removeCallbacks(progressRunnable);
            }
            progressRunnable = new ProgressTask(this);
            postDelayed(progressRunnable, 1000);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void setVideoMute(boolean muted){
        // The flag is stored even without a player.
        this.muted = muted;
        if (this.player != null) {
            // Applies the same volume, 0 or 1, to both channels.
            float v = muted ? 0.0F : 1.0F;
            player.setVolume(v, v);
        }
    }
    
    /**
     * The listener is ignored.
     */
    public void setVideoViewListener(VideoViewListener videoViewListener){
    }

    protected NMPlayerView() {
        super(null);
    }
}
