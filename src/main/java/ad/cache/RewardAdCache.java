/*
 * Loads a batch of reward ads for one placement only to count outcomes. Every ad created in
 * loadAds sits in ads until its load or error callback removes and destroys it. Whichever of those
 * callbacks empties the list sends the single report to listener, using the counters both
 * callbacks share.
 */
package ad.cache;

import com.prirara.ad.sdk.mgc.ad.reward.MagicRewardAd;
import com.prirara.ad.sdk.mgc.ad.reward.MagicRewardAdListener;
import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import java.util.Map;

public class RewardAdCache extends AdCacheBase implements MagicRewardAdListener {
    @Override
    public void loadAds() {
        for (int i = 0; i < count; i++) {
            MagicRewardAd ad = new MagicRewardAd(context, placementId, width, height, extras);
            //用于广告缓存处理
            ad.setDisableCache(true);
            ad.loadAd(this);
            ads.add(ad);
        }
    }

    @Override
    public void onMgcRewardAdLoaded(MagicRewardAd ad) {
        // The success count is reported alone if this callback ends the batch, or together with
        // errorCount if an error callback does.
        loadedCount = loadedCount + 1;
        ads.remove(ad);
        ad.destroy();
        // Only an empty list triggers a report, so there is one report per batch: with count 2,
        // the first load leaves one ad pending and says nothing, and the second reports.
        if (ads.size() == 0 && listener != null) {
            listener.onMgcAdCacheLoaded(loadedCount);
        }
    }

    @Override
    public void onMgcRewardAdError(MagicRewardAd ad, MagicAdError error) {
        errorCount = errorCount + 1;
        ads.remove(ad);
        ad.destroy();
        if (ads.size() == 0 && listener != null) {
            listener.onMgcAdCacheError(loadedCount, errorCount);
        }
    }

    /**
     * Reward, video and display callbacks are ignored and do not change the counters.
     */
    @Override
    public void onMgcRewardAdShow(MagicRewardAd ad) {

    }

    @Override
    public void onMgcRewardAdClick(MagicRewardAd ad) {

    }

    @Override
    public void onMgcRewardAdDidFinish(MagicRewardAd ad) {

    }

    @Override
    public void onMgcRewardAdClose(MagicRewardAd ad) {

    }

    @Override
    public void onMgcRewardAdVideoStart(MagicRewardAd ad) {

    }

    @Override
    public void onMgcRewardAdVideoEnd(MagicRewardAd ad) {

    }

    @Override
    public void onMgcRewardAdVideoError(MagicRewardAd ad, String code, String message) {

    }

    /**
     * 广告曝光回调
     * @param ad 广告对象
     */
    @Override
    public void onMgcRewardAdDidExposure(MagicRewardAd ad) {

    }

    @Override
    public void onMgcRewardAdHidden(MagicRewardAd ad) {

    }

    /**
     * 广告数据回调
     * @param ad 广告对象
     * @param data 广告详细信息
     */
    @Override
    public void onMgcRewardAdData(MagicRewardAd ad, Map<String, Object> data) {

    }

}
