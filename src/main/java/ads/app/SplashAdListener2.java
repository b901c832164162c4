/*
 * Callbacks for a splash ad's caching, showing, clicking, closing and failures, plus a
 * blocked-state change.
 */
package ads.app;

import com.qualavan.api.AdError;

public interface SplashAdListener2 {


    void onAdCacheSuccess();

    void onAdBlockedChanged(boolean parentAlive);


    void onSplashAdShow();

    void onAdClicked();

    void onAdLoadFailed(AdError adError);

    void onAdShowFailed(AdError adError);

    void onAdClosed();
}
