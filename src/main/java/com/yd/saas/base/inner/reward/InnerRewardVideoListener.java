package com.yd.saas.base.inner.reward;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

/**
 * The host's side of a self-rendered reward video: it hands {@link YdInnerRewardVideoActivity} the
 * native ad and its slot's reward rules, and hears how the video goes.
 */
public interface InnerRewardVideoListener {
    AdSource getRewardVideoAdSource();

    NativeAd getRewardVideoNativeAd();

    void onShow();

    void onClick();

    void onVideoComplete();

    void onReward();

    void onClose();

    void onError(YdError error);
}
