/*
 * Stand-in for the Adgain ad SDK's reward video ad, under the name its caller uses (ads.app.q_2:
 * b() the eCPM, i() ready, j() load, k() show), which no registry serves: a plain placeholder ad, no
 * network. Its listener's callbacks are called for the events that the SDK's own InterstitialAdManager
 * pairs them with: onAdLoaded, onAdSkipped when shown, onVideoStarted, and on close onVideoFinished,
 * onRewardVerify and onRewardAdClosed; onAdClicked on a click.
 */
package ads.app;

import android.app.Activity;

import com.qualavan.api.AdRequest;

import java.util.Map;

public class q_2 implements BidNotifier {
    private final RewardAdListener2 listener;
    private boolean loaded;

    public q_2(AdRequest request, RewardAdListener2 listener) {
        this.listener = listener;
    }

    public int b() {
        return loaded ? adstub.PlaceholderAd.ECPM_CENTS : 0;
    }

    public boolean i() {
        return loaded;
    }

    public void j() {
        adstub.PlaceholderAd.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void k(Activity activity) {
        adstub.PlaceholderAd.showFullScreen(activity, NewsNavigator.NETWORK, NewsNavigator.COLOR, () -> {
            listener.onAdSkipped();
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
