// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): the media player. Decoding and rendering are a device that is not
// rebuilt here: this player accepts a URL, reports itself prepared, and keeps a play clock, so the
// views and pages that drive it run.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;

import java.util.Map;

public class SystemPlayerManager implements IPlayerManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GSYPlayerEvents listener;
    private boolean playing;
    private boolean released;
    private long position;
    private long startedAt;

    @Override
    public void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean looping, float speed,
                                ICacheManager cacheManager) {
        released = false;
        position = 0;
        handler.post(() -> {
            if (!released && listener != null) {
                listener.onPrepared();
            }
        });
    }

    @Override
    public void showDisplay(Surface surface) {
    }

    @Override
    public void setNeedMute(boolean needMute) {
    }

    @Override
    public void setSpeed(float speed, boolean soundTouch) {
    }

    @Override
    public void start() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
        }
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
        }
    }

    @Override
    public void release() {
        playing = false;
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long time) {
        position = time;
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void setListener(GSYPlayerEvents listener) {
        this.listener = listener;
    }
}
