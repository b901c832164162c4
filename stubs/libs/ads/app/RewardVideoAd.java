/*
 * Stand-in for the Adgain ad SDK's reward video ad, which no registry serves: a plain placeholder ad, no
 * network. Its listener's callbacks are called for the events that the SDK's own InterstitialAdManager
 * pairs them with: onAdLoaded, onRewardAdShow when shown, onVideoStarted, and on close onVideoFinished,
 * onRewardVerify and onRewardAdClosed; onAdClicked on a click.
 */
package ads.app;

import android.app.Activity;

import com.qualavan.api.AdRequest;

import java.util.Map;

public class RewardVideoAd implements BidNotifier {
    private final RewardAdListener2 listener;
    private boolean loaded;

    public RewardVideoAd(AdRequest request, RewardAdListener2 listener) {
        this.listener = listener;
    }

    public int getEcpm() {
        return loaded ? adstub.PlaceholderAd.ECPM_CENTS : 0;
    }

    public boolean isReady() {
        return loaded;
    }

    public void loadAd() {
        adstub.PlaceholderAd.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void showAd(Activity activity) {
        adstub.PlaceholderAd.showFullScreen(activity, NewsNavigator.NETWORK, NewsNavigator.COLOR, () -> {
            listener.onRewardAdShow();
            listener.onVideoStarted();
        }, listener::onAdClicked, () -> {
            listener.onVideoFinished();
            listener.onRewardVerify();
            listener.onRewardAdClosed();
        });
    }

    @Override
    public void sendWinNotification(Map<String, Object> params) {
    }

    @Override
    public void sendLossNotification(Map<String, Object> params) {
    }
}
