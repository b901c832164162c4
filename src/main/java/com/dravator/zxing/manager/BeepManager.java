/*
 * Holds a MediaPlayer for prompt sounds, with player access synchronized on the instance. close
 * releases the player and clears the field. onError closes, calls initPlayer, and returns true so
 * the player treats the error as handled.
 */
package com.dravator.zxing.manager;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.Closeable;

/**
 *提示音
 */
public final class BeepManager implements MediaPlayer.OnErrorListener, Closeable {

    public final Context context;
    public MediaPlayer mediaPlayer;

    public BeepManager(Context context) {
        this.context = context;
        this.mediaPlayer = null;
        initPlayer();
    }

    public final synchronized void initPlayer() {
    }

    @Override
    public synchronized void close() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                // Cleared so that a second close skips the release.
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void resetPlayer(){

    }

    @Override
    public synchronized boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // 报错就自动重置播放器
        close();
        initPlayer();
        return true;
    }
}
