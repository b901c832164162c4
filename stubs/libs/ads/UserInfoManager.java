/*
 * Stand-in for the Adgain ad SDK's splash ad (the class the bid source names ads.UserInfoManager), which
 * no registry serves: a plain placeholder ad, no network. Its listener's callbacks are called for the
 * events that the bid source reads from them: onAdClosed once the ad is loaded, onSplashAdShow,
 * onAdClicked, and onAdBlockedChanged when the splash goes away.
 */
package ads;

import android.view.ViewGroup;

import com.qualavan.api.AdRequest;

import java.util.Map;

import ads.app.BidNotifier;
import ads.app.SplashAdListener2;

public class UserInfoManager implements BidNotifier {
    static final String NETWORK = "SZ";
    static final int COLOR = 0xFF8BC34A;

    private final AdRequest request;
    private final SplashAdListener2 listener;
    private boolean loaded;

    public UserInfoManager(AdRequest request, SplashAdListener2 listener, long timeoutMs) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        adstub.PlaceholderAd.post(() -> {
            loaded = true;
            listener.onAdCacheSuccess();
            listener.onAdClosed();
        });
    }

    public void showAd(ViewGroup container) {
        adstub.PlaceholderAd.showSplash(container, NETWORK, COLOR, listener::onSplashAdShow,
                listener::onAdClicked, () -> listener.onAdBlockedChanged(false));
    }

    public int getEcpm() {
        return loaded ? adstub.PlaceholderAd.ECPM_CENTS : 0;
    }

    public String getAdInfo() {
        return NETWORK + " splash " + request.getSlotId();
    }

    @Override
    public void sendWinNotification(Map<String, Object> params) {
    }

    @Override
    public void sendLossNotification(Map<String, Object> params) {
    }
}
