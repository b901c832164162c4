package ads.app;

import com.qualavan.api.AdError;

/**
 * Load failures and show failures arrive on separate callbacks, each with an AdError.
 */
public interface InterstitialAdListener2 {

    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();

    void onAdLoadFailed(AdError adError);

    void onAdShowFailed(AdError adError);

    void onInterstitialAdShow();

    void onAdClicked();

    void onAdSkipped();
}
