/*
 * Loads a splash ad through the com.shu.priory SDK after the shared holder initialises it, then
 * leaves showing to the base adapter. The load callback hands over a lambda that renders the ad
 * into whatever container the base supplies later. Listener callbacks map exposure, click, skip
 * and countdown end to the base's show, click and close events, and map failures to disposeError.
 * Request parameters, including C2S settlement and floor price, are set after the ad object is
 * built but before loadAd. destroy releases the ad only when the result is not cached.
 */
package com.yd.saas.xf;

import android.app.Activity;

import com.shu.priory.IFLYSplashAd;
import com.shu.priory.config.AdError;
import com.shu.priory.conn.SplashDataRef;
import com.shu.priory.listener.IFLYSplashListener;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.xf.config.XFAdManagerHolder;
import com.yd.spi.SPI;

/**
 * 讯飞开屏广告执行
 *
 */
@Advertiser(keyClass = {IFLYSplashAd.class}, value = 31)
@SPI(AdapterAPI.class)
public class XFSpreadAdapter extends AdViewSpreadAdapter {

    private final static String TAG = CommConstant.getClassTag("XF", XFSpreadAdapter.class);

    // The splash is built on each successful init, and the field is cleared by a non-cached
    // destroy.
    private IFLYSplashAd mSplashAd;

    @Override
    public void destroy() {
        super.destroy();
        // A cached result keeps its SDK splash so the deferred show lambda can still use it.
        if (mSplashAd != null && !isCache()) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
    }


    @Override
    public void handle(Activity activity) {
        LogcatUtil.d(TAG, "handle");
        XFAdManagerHolder.init(getContext(), ifSuc -> {
            // Only Boolean.TRUE proceeds; false or null from init reports an error without
            // creating or loading an ad.
            if (ifSuc != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "XF sdk init failed"));
                return;
            }
            // The listener is bound at construction, but none of its callbacks fire until loadAd
            // runs at the end of this block.
            mSplashAd = new IFLYSplashAd(activity, getPosId(), new IFLYSplashListener() {

                @Override
                public void onAdLoaded(SplashDataRef splashDataRef) {
                    LogcatUtil.d(TAG, "onAdLoaded");
                    if (getAdSource().isC2SBidAd) {
                        // The price is scaled by 100 and truncated, so 2.505 becomes 250. It is
                        // only set for C2S bid sources.
                        setECPM((int) (splashDataRef.getPrice() * 100.0));
                    }
                    // No view is passed here. The lambda calls showAd only when the base adapter
                    // provides a container, which keeps loading and showing separate.
                    onSpreadLoadedEvent(null, adContainer -> mSplashAd.showAd(adContainer));

                }

                @Override
                public void onAdFailed(AdError adError) {
                    disposeError(YdError.create(adError.getErrorCode(), adError.getErrorDescription()));
                }

                @Override
                public void onAdSkip() {
                    LogcatUtil.d(TAG, "onAdSkip");
                    // Skipping and the countdown running out both report close, so either one ends
                    // the splash for the base adapter.
                    onClosedEvent();
                }

                @Override
                public void onAdTimeOver() {
                    LogcatUtil.d(TAG, "onAdTimeOver");
                    onClosedEvent();
                }

                @Override
                public void onConfirm() {
                    LogcatUtil.d(TAG, "onConfirm");
                }

                @Override
                public void onCancel() {
                    LogcatUtil.d(TAG, "onCancel");
                }

                @Override
                public void onAdExposure() {
                    LogcatUtil.d(TAG, "onAdExposure");
                    onShowEvent();
                }

                @Override
                public void onAdClick() {
                    LogcatUtil.d(TAG, "onAdClick");
                    onClickedEvent();
                    // A click reports close one second later on the UI thread, whether or not a
                    // skip or countdown end has already reported one.
                    DeviceUtil.postUIDelayed(1000L, () -> {
                        onClosedEvent();
                    });
                }

                @Override
                public void onDownloading() {
                    LogcatUtil.d(TAG, "onDownloading");
                }
            });

            mSplashAd.setParameter("oaid", OaidUtils.getOaid());
            // The countdown value is 5.
            mSplashAd.setParameter("count_down", 5);
            mSplashAd.setParameter("download_alert", true);
            mSplashAd.setParameter("debug_mode", LogcatUtil.isDebug);
            mSplashAd.setParameter("settle_type", getAdSource().isC2SBidAd ? "1" : "0");
            if (getAdSource().isC2SBidAd) {
                // Non-positive floors become 0.01. For example, a bidfloor of 3 is sent as 3.0.
                mSplashAd.setParameter("bid_floor", getAdSource().bidfloor > 0 ? (double) getAdSource().bidfloor : 0.01);
            }

            // This must run after the setParameter calls so the request carries them.
            mSplashAd.loadAd();
        });
    }


}
