/* Stand-in for the mgmobiyt ad SDK (com.mgmobiyt), which no registry serves: plain placeholder ads, no network. */
package com.mgmobiyt.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mgmobiyt.api.expressfeed.SAExpressFeedAd;
import com.mgmobiyt.api.expressfeed.SAExpressFeedAdLoadListener;
import com.mgmobiyt.api.interstitial.SAInterstitialAd;
import com.mgmobiyt.api.interstitial.SAInterstitialAdLoadListener;
import com.mgmobiyt.api.reward.SARewardVideoAd;
import com.mgmobiyt.api.reward.SARewardVideoAdLoadListener;
import com.mgmobiyt.api.splash.SASplashAd;
import com.mgmobiyt.api.splash.SASplashAdLoadListener;
import com.mgmobiyt.event.AdnTypeEnum;
import com.mgmobiyt.event.CurrencyEnum;
import com.mgmobiyt.event.LoseReasonEnum;

import java.util.Collections;
import java.util.Map;

/** Loads each format's placeholder ad and shows the last one loaded. */
public class SAAllianceAd {
    static final String NETWORK = "YT";
    static final int COLOR = 0xFF3F51B5;

    private final Activity activity;
    private SASplashAd splashAd;
    private SAInterstitialAd interstitialAd;
    private SARewardVideoAd rewardAd;

    SAAllianceAd(Activity activity) {
        this.activity = activity;
    }

    public void loadSASplashAd(SAAllianceAdParams params, View skipView, int timeoutMs, SASplashAdLoadListener listener) {
        adstub.PlaceholderAd.post(() -> {
            splashAd = new SASplashAd();
            listener.onResourceLoad();
            listener.onSplashAdLoad(splashAd);
        });
    }

    public void showSplash(ViewGroup container) {
        SASplashAd ad = splashAd;
        adstub.PlaceholderAd.showSplash(container, NETWORK, COLOR,
                () -> ad.listener().onAdShow(), () -> ad.listener().onAdClick(), () -> ad.listener().onAdTimeOver());
    }

    public void loadSAExpressFeedAd(SAAllianceAdParams params, View view, SAExpressFeedAdLoadListener listener) {
        adstub.PlaceholderAd.post(() -> {
            listener.onResourceLoad();
            listener.onExpressFeedAdLoad(Collections.singletonList(new SAExpressFeedAd(activity)));
        });
    }

    public void loadSAInterstitialAd(SAAllianceAdParams params, SAInterstitialAdLoadListener listener) {
        adstub.PlaceholderAd.post(() -> {
            interstitialAd = new SAInterstitialAd();
            listener.onResourceLoad();
            listener.onInterstitialAdLoad(interstitialAd);
        });
    }

    public void showInterstitial(Activity activity) {
        SAInterstitialAd ad = interstitialAd;
        adstub.PlaceholderAd.showFullScreen(activity, NETWORK, COLOR,
                () -> ad.listener().onAdShow(), () -> ad.listener().onAdClick(), () -> ad.listener().onAdDismiss());
    }

    public void loadSARewardAd(SAAllianceAdParams params, SARewardVideoAdLoadListener listener) {
        adstub.PlaceholderAd.post(() -> {
            rewardAd = new SARewardVideoAd();
            listener.onResourceLoad();
            listener.onRewardVideoAdLoad(rewardAd);
        });
    }

    public void showRewardAd(Activity activity) {
        SARewardVideoAd ad = rewardAd;
        adstub.PlaceholderAd.showFullScreen(activity, NETWORK, COLOR,
                () -> ad.listener().onAdShow(), () -> ad.listener().onAdClick(), () -> {
                    ad.listener().onVideoComplete();
                    ad.listener().onRewardVerify(new com.mgmobiyt.bean.RewardInfo());
                    ad.listener().onAdClose();
                });
    }

    public void notifyBiddingWin(double price, CurrencyEnum currency, AdnTypeEnum adnType, Map<String, Object> extra) {
    }

    public void notifyBiddingLose(double price, CurrencyEnum currency, AdnTypeEnum adnType, LoseReasonEnum reason,
                                  Map<String, Object> extra) {
    }
}
