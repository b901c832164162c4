/*
 * Loads count interstitial ads for a placement and turns their outcomes into one batch report.
 * loadAds registers this object as listener for every ad. The load and error callbacks each update
 * their own counter, remove and destroy the ad, and report once the pending list is empty. A load
 * callback ending the batch sends only the loaded count, while an error callback ending it sends
 * both counts.
 */
package ad.cache;

import com.prirara.ad.sdk.mgc.ad.interstitial.MagicInterstitialAd;
import com.prirara.ad.sdk.mgc.ad.interstitial.MagicInterstitialListener;
import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import java.util.Map;

public class InterstitialAdCache extends AdCacheBase implements MagicInterstitialListener {
    @Override
    public void loadAds() {
        // Each pass creates a separate ad with identical settings, so a count of N sends N
        // independent load requests for the same placement.
        for (int i = 0; i < count; i++) {
            MagicInterstitialAd ad = new MagicInterstitialAd(context, placementId, width, height, extras);
            //用于广告缓存处理
            ad.setDisableCache(true);
            ad.loadAd(this);
            ads.add(ad);
        }
    }

    @Override
    public void onMgcInterstitialAdLoaded(MagicInterstitialAd ad) {
        // The counters are never reset here, so each batch needs a fresh object, which startCache
        // provides for every accepted request.
        loadedCount = loadedCount + 1;
        ads.remove(ad);
        ad.destroy();
        // The listener null check matters only for direct use; under startCache the wrapping
        // listener is always set before loadAds.
        if (ads.size() == 0 && listener != null) {
            listener.onMgcAdCacheLoaded(loadedCount);
        }
    }

    @Override
    public void onMgcInterstitialAdError(MagicInterstitialAd ad, MagicAdError error) {
        errorCount = errorCount + 1;
        ads.remove(ad);
        ad.destroy();
        if (ads.size() == 0 && listener != null) {
            listener.onMgcAdCacheError(loadedCount, errorCount);
        }
    }

    /**
     * Display, video and interaction callbacks stay empty; only load and error outcomes count
     * toward the batch.
     */
    @Override
    public void onMgcInterstitialAdShow(MagicInterstitialAd ad) {

    }

    @Override
    public void onMgcInterstitialAdClick(MagicInterstitialAd ad) {

    }

    @Override
    public void onMgcInterstitialAdDidFinish(MagicInterstitialAd ad) {

    }

    @Override
    public void onMgcInterstitialAdClose(MagicInterstitialAd ad) {

    }

    @Override
    public void onMgcInterstitialAdVideoStart(MagicInterstitialAd ad) {

    }

    @Override
    public void onMgcInterstitialAdVideoEnd(MagicInterstitialAd ad) {

    }

    @Override
    public void onMgcInterstitialAdVideoError(MagicInterstitialAd ad, String code, String message) {

    }

    /**
     * 广告曝光回调
     * @param ad 广告对象
     */
    @Override
    public void onMgcInterstitialAdDidExposure(MagicInterstitialAd ad) {

    }

    @Override
    public void onMgcInterstitialAdHidden(MagicInterstitialAd ad) {

    }

    /**
     * 广告数据回调
     * @param ad 广告对象
     * @param data 广告详细信息
     */
    @Override
    public void onMgcInterstitialAdData(MagicInterstitialAd ad, Map<String, Object> data) {

    }

}
