/*
 * Turns notification broadcasts into player commands: each action name is a fixed prefix plus this
 * receiver's hashCode(), so only intents built for this exact instance match, and a match calls
 * the one PlayerCallback method for that action.
 */
package com.dravator.basic.core.widget.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.control.PlayerCallback;

/**
 * 功能描述:通知栏广播接收器
 */

public class AudioReceiver extends BroadcastReceiver {
    /**
     * May be null; every branch checks it, so a matching intent then does nothing.
     */
    public PlayerCallback playbackListener;

    public AudioReceiver(PlayerCallback playbackListener) {
        this.playbackListener = playbackListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are dropped before any string comparison, and unmatched
        // actions fall through silently.
        if (intent == null || intent.getAction() == null) return;
        String action = intent.getAction();
        if (action.equals("ACTION_PLAY_PAUSE" + hashCode())) {
            if (playbackListener != null) {
                playbackListener.playPause();
            }
        } else if (action.equals("ACTION_DETAIL" + hashCode())) {
            if (playbackListener != null) {
                playbackListener.openDetail();
            }
        } else if (action.equals("ACTION_NEXT" + hashCode())) {
            if (playbackListener != null) {
                playbackListener.next();
            }
        } else if (action.equals("ACTION_PREV" + hashCode())) {
            if (playbackListener != null) {
                playbackListener.previous();
            }
        }else if (action.equals("ACTION_CLOSE" + hashCode())) {
            if (playbackListener != null) {
                playbackListener.close();
            }
        }
    }
}
