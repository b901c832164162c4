package ads.app;

import com.qualavan.api.AdError;

/**
 * Render failure is the only failure here; load failures go to NativeAdLoadListener.
 */
public interface NativeAdListener2 {
    /**
     * 广告展示失败
     *
     * @param adError 错误信息
     */
    void onAdRenderFailed(AdError adError);

    /**
     * 广告被点击
     */
    void onAdClicked();

    /**
     * 广告被展示
     */
    void onAdExposed();

}
