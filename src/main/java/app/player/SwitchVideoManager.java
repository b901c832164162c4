/*
 * Keeps one static switch state for handing a player's state over to another player.
 * setSwitchVideo stores a saved snapshot and keeps the original player as the listener.
 * applyVideoSwitch copies that snapshot into another player, so it needs setSwitchVideo to have
 * run first. clearSwitch sends completion to the listener and then drops both references.
 */
package app.player;

import com.dravator.basic.core.widget.media.SwitchVideo;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

/**
 * 视频中转，做切换源，清晰度的处理
 */

public class SwitchVideoManager {

    /**
     * VideoManager中的listener，用于控制其正常使用
     */
    public static GSYMediaPlayerListener switchListener;

    /**
     * 外部保存的切换对象
     */
    public static SwitchVideo switchVideo;

    /**
     * listener绑定
     *
     * @param video 切换的视频，同时作为VideoManager中的listener
     */
    public static void setSwitchVideo(SwitchVideo video) {
        // The snapshot from saveState() goes into switchVideo, while the live player itself is
        // kept as the listener.
        switchVideo = video.saveState();
        switchListener = video;
    }

    /**
     * 释放引用
     */
    public static void clearSwitch() {
        if (switchListener != null) {
            switchListener.onAutoCompletion();
        }
        switchVideo = null;
        switchListener = null;
    }

    /**
     * 添加切换
     *
     * @param videoPlayer 视频
     */
    public static void applyVideoSwitch(SwitchVideo videoPlayer) {
        videoPlayer.cloneState(switchVideo);
    }

    /**
     * 添加切换配置，自定义内容。
     *
     * @param videoPlayer 视频
     * @param url         切换的url
     * @param cacheWithPlay 是否支持url切换的视频缓存
     * @param videoName     url对应视频的名字
     */
    public static void configureSwitch(SwitchVideo videoPlayer, String url,
                                       boolean cacheWithPlay, String videoName) {
        videoPlayer.setSwitchUrl(url);
        videoPlayer.setSwitchCache(cacheWithPlay);
        videoPlayer.setSwitchTitle(videoName);
    }

}
