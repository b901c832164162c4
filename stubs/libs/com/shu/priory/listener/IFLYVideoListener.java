/*
 * Stand-in for the iFlytek ad SDK (com.shu.priory), which no registry serves: the members that the
 * project's iFlytek adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("iFlytek")), else with a
 * no-fill error.
 */
package com.shu.priory.listener;

import com.shu.priory.config.AdError;
import com.shu.priory.conn.VideoDataRef;

public interface IFLYVideoListener {
    void onAdLoaded(VideoDataRef dataRef);

    void onAdFailed(AdError error);

    void onVideoCached();

    void onVideoStart();

    void onVideoComplete();

    void onVideoReplay();

    void onAdPlayError();

    void onAdClick();

    void onConfirm();

    void onCancel();

    void onDownloading();
}
