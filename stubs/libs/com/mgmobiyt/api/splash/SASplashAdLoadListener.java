/* Stand-in for the mgmobiyt ad SDK (com.mgmobiyt), which no registry serves: plain placeholder ads, no network. */
package com.mgmobiyt.api.splash;

public interface SASplashAdLoadListener {
    void onSplashAdLoad(SASplashAd splashAd);

    void onResourceLoad();

    void onTimeOut();

    void onError(int code, String message);
}
