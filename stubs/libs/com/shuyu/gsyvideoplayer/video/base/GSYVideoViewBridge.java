// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): what a player view asks of the manager that holds the player.
package com.shuyu.gsyvideoplayer.video.base;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import java.io.File;
import java.util.Map;

public interface GSYVideoViewBridge {
    GSYMediaPlayerListener listener();

    GSYMediaPlayerListener lastListener();

    void setListener(GSYMediaPlayerListener listener);

    void setLastListener(GSYMediaPlayerListener lastListener);

    String getPlayTag();

    void setPlayTag(String playTag);

    int getPlayPosition();

    void setPlayPosition(int playPosition);

    void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache, File cachePath);

    void start();

    void pause();

    void stop();

    void seekTo(long time);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void releaseMediaPlayer();

    void setNeedMute(boolean needMute);

    /** How much of the video is buffered, in percent. */
    int getBufferedPercentage();

    /** Whether the video plays from the local cache. */
    boolean isCacheFile();

    int getCurrentVideoWidth();

    int getCurrentVideoHeight();

    /** The sample aspect ratio of the video (numerator and denominator); 0 when unknown. */
    int getVideoSarNum();

    int getVideoSarDen();
}
