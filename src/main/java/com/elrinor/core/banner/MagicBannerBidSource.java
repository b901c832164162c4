/*
 * Loads one Magic banner and reports on it through methods of the AbstractRensaZoSource base.
 * startLoad sizes the banner to the screen width and a fixed height and hands it to attachAd. It
 * then loads the banner with a listener that passes load success and errors to deliverLoadSuccess
 * and deliverLoadError, and exposure, click and close to the callback from currentEventCallback.
 * getBannerView returns the ad's view sized to its actual dimensions, or signals a render failure
 * and returns null.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AllBidSource;
import com.prirara.ad.sdk.mgc.ad.banner.MagicBannerAd;
import com.prirara.ad.sdk.mgc.ad.banner.MagicBannerAdListener;
import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import app.rensazo.AbstractRensaZoSource;

import java.util.HashMap;
import java.util.Map;

/** Magic model for banner. */
public final class MagicBannerBidSource extends AbstractRensaZoSource<MagicBannerAd> {

    /**
     * Requested size, kept so that getBannerView can fall back to it when the ad reports no actual
     * size.
     */
    public int bannerWidth;
    public int bannerHeight;

    public MagicBannerBidSource(String appId, String adUnitId) {
        super(appId, adUnitId);
    }

    @Override
    public void startLoad(Context context) {
        bannerWidth = screenWidth(context);
        // Height is fixed at 300, while the width follows the screen.
        bannerHeight = 300;
        Map<String, Object> customParam = new HashMap<>();
        MagicBannerAd banner = new MagicBannerAd(context, getSlotId(), bannerWidth, bannerHeight, customParam);
        // When attachAd returns false, the banner is never loaded and no listener is registered.
        if (!attachAd(banner)) {
            return;
        }
        banner.loadAd(new MagicBannerAdListener() {
            @Override
            public void onMgcBannerAdData(MagicBannerAd ad, Map<String, Object> map) { }

            @Override
            public void onMgcBannerAdLoaded(MagicBannerAd ad) {
                deliverLoadSuccess(ad);
            }

            @Override
            public void onMgcBannerAdError(MagicBannerAd ad, MagicAdError error) {
                deliverLoadError(error, "banner error");
            }

            @Override
            public void onMgcBannerAdShow(MagicBannerAd ad) { }

            @Override
            public void onMgcBannerAdDidExposure(MagicBannerAd ad) {
                // The event callback is looked up on each event, using the ad that fired it,
                // instead of being held in a field.
                AllBidSource.AdEventCallback cb = currentEventCallback(ad);
                if (cb != null) {
                    cb.onShow();
                }
            }

            @Override
            public void onMgcBannerAdClick(MagicBannerAd ad) {
                AllBidSource.AdEventCallback cb = currentEventCallback(ad);
                if (cb != null) {
                    cb.onClick();
                }
            }

            @Override
            public void onMgcBannerAdClose(MagicBannerAd ad) {
                AllBidSource.AdEventCallback cb = currentEventCallback(ad);
                if (cb != null) {
                    cb.onDismiss();
                }
            }

            @Override
            public void onMgcBannerAdHidden(MagicBannerAd ad) { }
        });
    }

    @Override
    public View getBannerView() {
        MagicBannerAd ad = currentAd();
        // Every null return first calls notifyRenderFailed, whether the ad is missing, not ready,
        // has no view, or throws.
        if (ad == null || !isReady()) {
            notifyRenderFailed();
            return null;
        }
        try {
            View view = ad.getADView();
            if (view == null) {
                notifyRenderFailed();
                return null;
            }
            // Non-positive actual sizes fall back to the requested ones. For example, an actual
            // width of 0 on a 1080-wide screen gives 1080, while an actual height of 250 is used
            // instead of 300.
            int w = ad.getActWidth() > 0 ? ad.getActWidth() : bannerWidth;
            int h = ad.getActHeight() > 0 ? ad.getActHeight() : bannerHeight;
            view.setLayoutParams(new ViewGroup.LayoutParams(w, h));
            return view;
        } catch (Throwable ignored) {
            notifyRenderFailed();
            return null;
        }
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // banner view is obtained via getBannerView()
    }

}
