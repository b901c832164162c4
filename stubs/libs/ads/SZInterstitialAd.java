/*
 * Stand-in for the Adgain ad SDK's interstitial ad, which no registry serves: a plain placeholder ad,
 * no network. Its listener's callbacks are called for the events that the SDK's own
 * InterstitialAdManager pairs them with: onInterstitialAdLoadSuccess once loaded, onInterstitialAdShow,
 * onInterstitialAdClick on a click, onInterstitialAdClosed when the ad is closed.
 */
package ads;

import android.app.Activity;

import com.qualavan.api.AdRequest;

import java.util.Map;

import ads.app.BidNotifier;
import ads.app.InterstitialAdListener2;

public class SZInterstitialAd implements BidNotifier {
    private final InterstitialAdListener2 listener;
    private boolean loaded;

    public SZInterstitialAd(AdRequest request, InterstitialAdListener2 listener) {
        this.listener = listener;
    }

    public void loadAd() {
        adstub.PlaceholderAd.post(() -> {
            loaded = true;
            listener.onInterstitialAdLoadSuccess();
        });
    }

    public void showAd(Activity activity) {
        adstub.PlaceholderAd.showFullScreen(activity, UserInfoManager.NETWORK, UserInfoManager.COLOR,
                listener::onInterstitialAdShow, listener::onInterstitialAdClick, listener::onInterstitialAdClosed);
    }

    public int getEcpm() {
        return loaded ? adstub.PlaceholderAd.ECPM_CENTS : 0;
    }

    @Override
    public void sendWinNotification(Map<String, Object> params) {
    }

    @Override
    public void sendLossNotification(Map<String, Object> params) {
    }
}
