package com.ex.videosdk.domain.dto;

import adv.CachedAd;

/**
 * Services the SDK keeps for the whole process: the reward video service of startRewardVideo.
 */
public class BCVideoSdkData {
    private CachedAd openRewardVideoAdvService;

    public CachedAd getOpenRewardVideoAdvService() {
        return openRewardVideoAdvService;
    }

    public void setOpenRewardVideoAdvService(CachedAd openRewardVideoAdvService) {
        this.openRewardVideoAdvService = openRewardVideoAdvService;
    }
}
