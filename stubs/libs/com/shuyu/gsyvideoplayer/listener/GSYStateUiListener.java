// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): hears each play state a player view takes.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYStateUiListener {
    void onStateChanged(int state);
}
