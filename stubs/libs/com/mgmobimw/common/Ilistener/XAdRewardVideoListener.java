/* Stand-in for the mgmobimw ad SDK (com.mgmobimw), which no registry serves: plain placeholder ads, no network. */
package com.mgmobimw.common.Ilistener;

import android.os.Bundle;

public interface XAdRewardVideoListener {
    void onAdRequest();

    void onAdLoad();

    void onNoAd(String message);

    void onExposure();

    void onClick();

    void onVideoComplete();

    void onVideoError(String message);

    void onRewarded(boolean isRewardValid, Bundle extra);

    void onAdClose();
}
