package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the audio focus for a player: losing it pauses the listener, getting it back resumes it.
 */
public class MyAudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    /** A player that gives way to other sound. */
    public interface AudioFocusListener extends AudioManager.OnAudioFocusChangeListener {

        default void onFocusPause() {
        }

        default void onFocusResume() {
        }

        @Override
        default void onAudioFocusChange(int focusChange) {
        }
    }

    private final AudioManager audioManager;
    private AudioFocusListener listener;

    public MyAudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setListener(AudioFocusListener listener) {
        this.listener = listener;
        if (listener != null && audioManager != null) {
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        AudioFocusListener current = listener;
        if (current == null) {
            return;
        }
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            current.onFocusResume();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            current.onFocusPause();
        }
        current.onAudioFocusChange(focusChange);
    }
}
