/*
 * Loads a batch of banner ads for one placement and only reports how many succeeded or failed.
 * loadAds starts count loads with this object as listener and keeps each pending ad in ads. Every
 * load or error callback removes and destroys its ad, and the callback that empties the list
 * reports the batch.
 */
package ad.cache;

import com.prirara.ad.sdk.mgc.ad.banner.MagicBannerAd;
import com.prirara.ad.sdk.mgc.ad.banner.MagicBannerAdListener;
import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import java.util.Map;

public class BannerAdCache extends AdCacheBase implements MagicBannerAdListener {
    @Override
    public void loadAds() {
        // With count 0 no ad is created, so no completion callback ever fires.
        for (int i = 0; i < count; i++) {
            MagicBannerAd ad = new MagicBannerAd(context, placementId, width, height, extras);
            //用于广告缓存处理
            ad.setDisableCache(true);
            ad.loadAd(this);
            ads.add(ad);
        }
    }

    @Override
    public void onMgcBannerAdLoaded(MagicBannerAd ad) {
        loadedCount = loadedCount + 1;
        ads.remove(ad);
        ad.destroy();
        // The last ad to finish decides the report: one failure then two loads sends
        // onMgcAdCacheLoaded(2), and the failure count is not passed on.
        if (ads.size() == 0 && listener != null) {
            listener.onMgcAdCacheLoaded(loadedCount);
        }
    }

    @Override
    public void onMgcBannerAdError(MagicBannerAd ad, MagicAdError error) {
        errorCount = errorCount + 1;
        ads.remove(ad);
        ad.destroy();
        if (ads.size() == 0 && listener != null) {
            listener.onMgcAdCacheError(loadedCount, errorCount);
        }
    }

    @Override
    public void onMgcBannerAdShow(MagicBannerAd ad) {

    }

    @Override
    public void onMgcBannerAdClick(MagicBannerAd ad) {

    }

    @Override
    public void onMgcBannerAdClose(MagicBannerAd ad) {

    }

    /**
     * 广告曝光回调
     * @param ad 广告对象
     */
    @Override
    public void onMgcBannerAdDidExposure(MagicBannerAd ad) {

    }

    @Override
    public void onMgcBannerAdHidden(MagicBannerAd ad) {

    }

    /**
     * 广告数据回调
     * @param ad 广告对象
     * @param data 广告详细信息
     */
    @Override
    public void onMgcBannerAdData(MagicBannerAd ad, Map<String, Object> data) {

    }

}
