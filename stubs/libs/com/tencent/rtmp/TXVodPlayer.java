// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served here). Decoding and rendering
// are a device that is not rebuilt: the player accepts what it is given, reports play begin, and
// keeps a play clock. The licence is a server check that the stand-in always refuses.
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
        position = startTime;
        startTime = 0;
        if (autoPlay) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            handler.post(() -> {
                if (playing && listener != null) {
                    listener.onPlayEvent(this, PLAY_EVT_PLAY_BEGIN, new Bundle());
                }
            });
        }
        return 0;
    }

    public void pause() {
        if (playing) {
            position = getCurrentPlaybackTime();
            playing = false;
        }
    }

    public void resume() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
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
