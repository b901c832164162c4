// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): hears the play progress of a player view.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
