/*
 * Stand-in for the iFlytek ad SDK (com.shu.priory), which no registry serves: the members that the
 * project's iFlytek adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("iFlytek")), else with a
 * no-fill error.
 */
package com.shu.priory.listener;

import com.shu.priory.config.AdError;
import com.shu.priory.conn.SplashDataRef;

public interface IFLYSplashListener {
    void onAdLoaded(SplashDataRef dataRef);

    void onAdFailed(AdError error);

    void onAdExposure();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();

    void onConfirm();

    void onCancel();

    void onDownloading();
}
