/*
 * Callback set through which the video library reports events to its host: loading and errors,
 * playback start, pause, resume, progress and end, episode unlocking, likes, collects, sharing,
 * the steps around a reward video, and loaded video info. Every method has a default body, so an
 * implementer overrides only the events it needs. Progress arrives as separate nullable Long
 * millisecond values next to an Integer activityId rather than as a params object.
 */
package com.ex.videosdk.service.listener.open;

import android.app.Activity;

import com.ex.videosdk.domain.qce.open.VideoEndParams;
import com.ex.videosdk.domain.qce.open.VideoShareParams;
import com.ex.videosdk.domain.qce.open.VideoStartParams;
import com.ex.videosdk.domain.qce.open.VideoStateParams;
import com.ex.videosdk.domain.qce.open.VideoUnlockParams;
import com.ex.videosdk.service.listener.OnApiCallbackListener;

import java.util.Map;

public interface OnVideoCallbackListener {

    /**
     * 视频库加载成功
     */
    default void onLoadSuccess(VideoStateParams params) {
    }

    /**
     * 视频库加载异常
     */
    default void onError(VideoStateParams params, int errorCode, String errorMessage) {
    }

    /**
     * 视频库播放暂停
     */
    default void onPlayPause(VideoStateParams params) {
    }

    /**
     * 视频播放进度
     */
    default void onPlayProgress(Integer activityId,
                                Long currentPositionMs,
                                Long bufferedPositionMs,
                                Long durationMs) {
    }

    /**
     * 视频库继续播放
     */
    default void onPlayResume(VideoStateParams params) {
    }

    /**
     * 视频库播放结束
     */
    default void onEnd(VideoEndParams params) {
    }

    /**
     * 视频库剧集解锁
     */
    default void onUnlock(VideoUnlockParams params) {
    }

    /**
     * 视频库播放开始
     */
    default void onStart(VideoStartParams params) {
    }

    /**
     * 视频点赞
     */
    default void onLikeChangeEvent(boolean isLike) {
    }

    /**
     * 视频收藏
     */
    default boolean onCollectChangeEvent(boolean isCollect) {
        // Without an override, the new collect state is ignored and false is returned.
        return false;
    }

    /**
     * 视频分享
     */
    default void onShare(Activity activity, VideoShareParams params) {
    }

    /**
     * 激励视频播放前的回调
     */
    default boolean onStartRewardVideoBefore(OnApiCallbackListener<String> listener) {
        // Without an override, the given listener is never called and false is returned.
        return false;
    }

    /**
     * 视频奖励回调
     */
    default void onReward(Integer rewardType, Map<String, Object> ruleInfo) {
    }

    /**
     * 视频获取到视频信息
     */
    default void onLoadVideoInfo(Map<String, Object> videoInfo) {
    }
}
