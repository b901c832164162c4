package com.lanmelor.ads;

/** 视频素材的播放器：进度轮询只读当前位置。 */
public interface VideoPlayer {
    int getCurrentPositionMs();
}
