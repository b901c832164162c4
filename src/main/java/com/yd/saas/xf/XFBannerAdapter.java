/*
 * Loads a banner ad through the com.shu.priory SDK once the shared XFAdManagerHolder reports
 * successful initialisation. The SDK banner view is wrapped in a FrameLayout sized by the base
 * adapter's width and height, and that wrapper is the view reported as loaded. SDK listener
 * callbacks become the base adapter's loaded, show, click, close and error events. handle starts
 * the flow; destroy releases the banner and wrapper unless the result is cached. For client-side
 * bid (C2S) sources, the floor price goes into the request and the returned price is reported as
 * eCPM.
 */
package com.yd.saas.xf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shu.priory.IFLYBannerAd;
import com.shu.priory.config.AdError;
import com.shu.priory.listener.IFLYAdListener;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.xf.config.XFAdManagerHolder;
import com.yd.spi.SPI;

/**
 * 讯飞Banner广告执行
 *
 */
@Advertiser(keyClass = {IFLYBannerAd.class}, value = 31)
@SPI(AdapterAPI.class)
public class XFBannerAdapter extends AdViewBannerAdapter {

    private final static String TAG = CommConstant.getClassTag("XF", XFBannerAdapter.class);

    // A new banner is created on each successful init callback, and the field is set back to null
    // by a non-cached destroy.
    private IFLYBannerAd bannerAd;
    // This is the view passed to onLoadedEvent. It is created lazily and kept across handle calls
    // while it is non-null.
    private FrameLayout frameLayout;

    @Override
    public void destroy() {
        super.destroy();
        // Cached adapters keep the SDK banner alive so a stored result can still be shown. Only
        // uncached ones destroy it and drop the wrapper.
        if (bannerAd != null && !isCache()) {
            bannerAd.destroy();
            bannerAd = null;
            frameLayout = null;
        }
    }

    @Override
    public void handle(Activity activity) {
        XFAdManagerHolder.init(getContext(), ifSuc -> {
            // Only Boolean.TRUE proceeds; false or null from init reports an error without
            // creating or loading an ad.
            if (ifSuc != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "XF sdk init failed"));
                return;
            }

            bannerAd = IFLYBannerAd.createBannerAd(activity, getPosId());
            bannerAd.setParameter("oaid", OaidUtils.getOaid());
            bannerAd.setParameter("download_alert", true);
            bannerAd.setParameter("debug_mode", LogcatUtil.isDebug);
            // settle_type is "1" for C2S bid sources and "0" for all others.
            bannerAd.setParameter("settle_type", getAdSource().isC2SBidAd ? "1" : "0");
            if (getAdSource().isC2SBidAd) {
                // Non-positive floors fall back to 0.01. For example, a bidfloor of 0 sends 0.01
                // and a bidfloor of 5 sends 5.0.
                bannerAd.setParameter("bid_floor", getAdSource().bidfloor > 0 ? (double) getAdSource().bidfloor : 0.01);
            }

            // The wrapper is sized once from getWidth and getHeight, then reused if a previous
            // call already built it.
            if (frameLayout == null) {
                frameLayout = new FrameLayout(activity);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(getWidth(), getHeight()));
            }
            // The banner is attached before loadAd because the wrapper, not the banner itself, is
            // what onLoadedEvent receives.
            frameLayout.addView(bannerAd);

            bannerAd.loadAd(new IFLYAdListener() {
                @Override
                public void onAdReceive() {
                    LogcatUtil.d(TAG, "onAdReceive");
                    if (getAdSource().isC2SBidAd) {
                        // The SDK price is multiplied by 100 and truncated by the int cast, so
                        // 1.239 becomes 123.
                        setECPM((int) (bannerAd.getPrice() * 100.0));
                    }
                    onLoadedEvent(frameLayout);
                }

                @Override
                public void onAdFailed(AdError adError) {
                    // The SDK's own error code and description are passed through unchanged to the
                    // base error path.
                    disposeError(YdError.create(adError.getErrorCode(), adError.getErrorDescription()));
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
                }

                @Override
                public void onAdClose() {
                    LogcatUtil.d(TAG, "onAdClose");
                    onClosedEvent();
                }

                @Override
                public void onDownloading() {
                    LogcatUtil.d(TAG, "onDownloading");
                }
            });
        });
    }

}
