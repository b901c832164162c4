// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): a media player.
package com.shuyu.gsyvideoplayer.player;

import android.content.Context;
import android.view.Surface;

import com.shuyu.gsyvideoplayer.cache.ICacheManager;

import java.util.Map;

public interface IPlayerManager {
    void initVideoPlayer(Context context, String url, Map<String, String> headers, boolean looping, float speed,
                         ICacheManager cacheManager);

    void showDisplay(Surface surface);

    void setNeedMute(boolean needMute);

    void setSpeed(float speed, boolean soundTouch);

    void start();

    void stop();

    void pause();

    void release();

    boolean isPlaying();

    void seekTo(long time);

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void setListener(GSYPlayerEvents listener);

    /** What a media player reports. */
    interface GSYPlayerEvents {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);
    }
}
