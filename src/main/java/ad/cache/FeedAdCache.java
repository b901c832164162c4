/*
 * Runs a batch of feed ad loads whose ads are discarded: each ad is destroyed as soon as it loads
 * or fails, and only the counts remain. Both outcome callbacks share the counters and the pending
 * list, and whichever one removes the last pending ad reports once to listener.
 */
package ad.cache;

import com.prirara.ad.sdk.mgc.ad.feed.MagicFeedAd;
import com.prirara.ad.sdk.mgc.ad.feed.MagicFeedAdListener;
import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import java.util.Map;

public class FeedAdCache extends AdCacheBase implements MagicFeedAdListener {
    @Override
    public void loadAds() {
        for (int i = 0; i < count; i++) {
            MagicFeedAd ad = new MagicFeedAd(context, placementId, width, height, extras);
            //用于广告缓存处理
            ad.setDisableCache(true);
            ad.loadAd(this);
            ads.add(ad);
        }
    }

    @Override
    public void onMgcFeedAdLoaded(MagicFeedAd ad) {
        loadedCount = loadedCount + 1;
        ads.remove(ad);
        ad.destroy();
        if (ads.size() == 0 && listener != null) {
            listener.onMgcAdCacheLoaded(loadedCount);
        }
    }

    @Override
    public void onMgcFeedAdError(MagicFeedAd ad, MagicAdError error) {
        errorCount = errorCount + 1;
        ads.remove(ad);
        ad.destroy();
        // Reaching zero here reports an error even when other ads loaded: two loads then one
        // failure gives onMgcAdCacheError(2, 1).
        if (ads.size() == 0 && listener != null) {
            listener.onMgcAdCacheError(loadedCount, errorCount);
        }
    }

    /**
     * Display and interaction callbacks do nothing here.
     */
    @Override
    public void onMgcFeedAdShow(MagicFeedAd ad) {

    }

    @Override
    public void onMgcFeedAdClick(MagicFeedAd ad) {

    }

    @Override
    public void onMgcFeedAdClose(MagicFeedAd ad) {

    }

    /**
     * 广告曝光回调
     * @param ad 广告对象
     */
    @Override
    public void onMgcFeedAdDidExposure(MagicFeedAd ad) {

    }

    @Override
    public void onMgcFeedAdHidden(MagicFeedAd ad) {

    }

    /**
     * 广告数据回调
     * @param ad 广告对象
     * @param data 广告详细信息
     */
    @Override
    public void onMgcFeedAdData(MagicFeedAd ad, Map<String, Object> data) {

    }

}
