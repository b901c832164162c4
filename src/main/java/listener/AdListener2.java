package listener;

import com.sollalin.mob.ad.TemplateAd;

/**
 * Load and show events of one Advista ad (splash, interstitial, feeds, popup): the ad is loaded,
 * its resources are ready, it fails to load or to show, it is seen, clicked, closed or skipped.
 */
public interface AdListener2 {

    void onAdLoaded(TemplateAd ad);

    void onResourceReady();

    void onLoadError(int code, String msg);

    void onShowError(int code, String msg);

    void onAdExposure();

    void onAdClicked();

    void onAdClosed();

    void onAdSkipped();
}
