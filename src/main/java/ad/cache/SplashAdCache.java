/*
 * Loads a batch of splash ads for one placement and reduces their outcomes to counts. loadAds
 * creates and starts count ads and records each in ads. Each load or error callback destroys its
 * ad, and the one that empties the list notifies listener.
 */
package ad.cache;

import com.prirara.ad.sdk.mgc.ad.splash.MagicSplashAd;
import com.prirara.ad.sdk.mgc.ad.splash.MagicSplashAdListener;
import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import java.util.Map;

public class SplashAdCache extends AdCacheBase implements MagicSplashAdListener {
    @Override
    public void loadAds() {
        // Each splash ad gets the same placement, size and extras.
        for (int i = 0; i < count; i++) {
            MagicSplashAd ad = new MagicSplashAd(context, placementId, width, height, extras);
            //用于广告缓存处理
            ad.setDisableCache(true);
            ad.loadAd(this);
            ads.add(ad);
        }
    }

    @Override
    public void onMgcSplashAdLoaded(MagicSplashAd ad) {
        loadedCount = loadedCount + 1;
        ads.remove(ad);
        // The ad is destroyed right after being counted; nothing here keeps a loaded splash ad for
        // display.
        ad.destroy();
        if (ads.size() == 0 && listener != null) {
            listener.onMgcAdCacheLoaded(loadedCount);
        }
    }

    @Override
    public void onMgcSplashAdError(MagicSplashAd ad, MagicAdError error) {
        errorCount = errorCount + 1;
        ads.remove(ad);
        ad.destroy();
        // The error report carries both counts, so partial success stays visible: one load and one
        // failure gives onMgcAdCacheError(1, 1).
        if (ads.size() == 0 && listener != null) {
            listener.onMgcAdCacheError(loadedCount, errorCount);
        }
    }

    /**
     * Show, click, finish, timeout, skip, exposure, hidden and data callbacks have no effect on
     * the counts.
     */
    @Override
    public void onMgcSplashAdShow(MagicSplashAd ad) {

    }

    @Override
    public void onMgcSplashAdClick(MagicSplashAd ad) {

    }

    @Override
    public void onMgcSplashAdDidFinish(MagicSplashAd ad) {

    }

    @Override
    public void onMgcSplashAdTimeout(MagicSplashAd ad) {

    }

    @Override
    public void onMgcSplashAdSkip(MagicSplashAd ad) {

    }

    /**
     * 广告曝光回调
     * @param ad 广告对象
     */
    @Override
    public void onMgcSplashAdDidExposure(MagicSplashAd ad) {

    }

    @Override
    public void onMgcSplashAdHidden(MagicSplashAd ad) {

    }

    /**
     * 广告数据回调
     * @param ad 广告对象
     * @param data 广告详细信息
     */
    @Override
    public void onMgcSplashAdData(MagicSplashAd ad, Map<String, Object> data) {

    }

}
