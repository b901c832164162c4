// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served here). Decoding and rendering
// are a device that is not rebuilt: the player accepts what it is given, reports it prepared, play
// begin (on each start and resume) and the play clock once a second while playing (the length is unknown: 0). The licence is a
// server check that the stand-in always refuses.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    /** Play began. */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** The play position (EVT_PLAY_PROGRESS_MS, EVT_PLAY_DURATION_MS, EVT_PLAYABLE_DURATION_MS). */
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    /** The player is ready to play. */
    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private TXCloudVideoView playerView;
    private boolean autoPlay = true;
    private boolean playing;
    private boolean mute;
    private float rate = 1;
    private float startTime;
    private float position;
    private long startedAt;
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (listener != null) {
                Bundle param = new Bundle();
                param.putInt("EVT_PLAY_PROGRESS_MS", (int) (getCurrentPlaybackTime() * 1000));
                param.putInt("EVT_PLAY_DURATION_MS", 0);
                param.putInt("EVT_PLAYABLE_DURATION_MS", 0);
                listener.onPlayEvent(TXVodPlayer.this, PLAY_EVT_PLAY_PROGRESS, param);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return enable;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setBitrateIndex(int index) {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setStartTime(float seconds) {
        startTime = seconds;
    }

    public int startVodPlay(TXPlayInfoParams params) {
        return startPlaying();
    }

    public int startVodPlay(String url) {
        return startPlaying();
    }

    private int startPlaying() {
        handler.removeCallbacksAndMessages(null);
        position = startTime;
        startTime = 0;
        playing = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayEvent(this, PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
            }
        });
        if (autoPlay) {
            resume();
        }
        return 0;
    }

    public void pause() {
        if (playing) {
            position = getCurrentPlaybackTime();
            playing = false;
            handler.removeCallbacks(progressTick);
        }
    }

    /** Starts or goes on playing; each start, and each resume after a pause, reports play begin. */
    public void resume() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            handler.post(() -> {
                if (playing && listener != null) {
                    listener.onPlayEvent(this, PLAY_EVT_PLAY_BEGIN, new Bundle());
                }
            });
            handler.postDelayed(progressTick, 1000);
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        position = 0;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seek(int seconds) {
        seek((float) seconds);
    }

    public void seek(float seconds) {
        position = seconds;
        startedAt = SystemClock.uptimeMillis();
    }

    public float getCurrentPlaybackTime() {
        return playing ? position + (SystemClock.uptimeMillis() - startedAt) * rate / 1000f : position;
    }

    public float getDuration() {
        return 0;
    }
}
