package ads.app;

import com.qualavan.api.AdError;

/**
 * There are two failure callbacks: onAdFailed for a show failure and onAdRenderFailed for a render
 * failure, each with an AdError.
 */
public interface BannerAdListener2 {
    /**
     * 广告加载成功回调
     */
    void onAdLoaded();
    /**
     * 广告展示失败回调
     * @param adError 错误码
     */
    void onAdFailed(AdError adError);
    /**
     * 广告点击回调
     */
    void onAdClicked();
    /**
     * 广告被关闭回调
     */
    void onAdClosed();
    /**
     * banner 广告展示成功
     */
    void onBannerAdShow();
    /**
     * banner 广告渲染失败
     * @param adError 错误码
     */
    void onAdRenderFailed(AdError adError);
}
