package com.ex.videosdk.service.listener.open;

import com.ex.videosdk.service.Error;

import java.util.List;
import java.util.Map;

/**
 * Events of a reward video started by BCVideoSDK.startRewardVideo. onUnlock reports the episodes
 * that the server unlocked after it checked the reward task.
 */
public interface OnRewardVideoAdvListener {
    void onShow();

    void onExposure(int code);

    void onReward(Map<String, Object> rewardInfo, int code);

    void onClose(int code);

    void onError(Error error);

    void onUnlock(List<String> episodeNoList);
}
