/*
 * Callbacks for an interstitial ad's load, cache, show, click, playback end and close, with an
 * AdError for load and show failures.
 */
package ads.app;

import com.qualavan.api.AdError;

public interface InterstitialAdListener2 {

    void onInterstitialAdClosed();

    void onInterstitialAdClick();

    void onInterstitialAdLoadSuccess();

    void onInterstitialAdShowError(AdError adError);

    void onInterstitialAdLoadError(AdError adError);

    void onInterstitialAdShow();

    void onInterstitialAdPlayEnd();

    void onInterstitialAdLoadCached();
}
