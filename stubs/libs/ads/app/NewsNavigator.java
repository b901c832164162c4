/*
 * Stand-in for the Adgain ad SDK's banner ad (the class the bid source names ads.app.NewsNavigator),
 * which no registry serves: a plain placeholder ad, no network. Its listener's callbacks are called for
 * the events that the bid source reads from them: onAdLoaded once the ad is loaded, onBannerAdShow when
 * the view is first attached, onAdClicked.
 */
package ads.app;

import android.view.View;

import com.qualavan.api.AdRequest;

import java.util.Map;

public class NewsNavigator implements BidNotifier {
    static final String NETWORK = "SZ";
    static final int COLOR = 0xFF8BC34A;

    private final BannerAdListener2 listener;
    private View bannerView;

    public NewsNavigator(AdRequest request, BannerAdListener2 listener, boolean autoRefresh, boolean showClose) {
        this.listener = listener;
    }

    public void load() {
        adstub.PlaceholderAd.post(() -> {
            bannerView = adstub.PlaceholderAd.createView(com.qualavan.AppContext.getInstance().getContext(),
                    NETWORK, COLOR, listener::onAdClicked);
            adstub.PlaceholderAd.onFirstAttach(bannerView, listener::onBannerAdShow);
            listener.onAdLoaded();
        });
    }

    public boolean isValid() {
        return bannerView != null;
    }

    public View getBannerView() {
        return bannerView;
    }

    public int getEcpm() {
        return bannerView != null ? adstub.PlaceholderAd.ECPM_CENTS : 0;
    }

    public void destroy() {
        bannerView = null;
    }

    @Override
    public void sendWinNotification(Map<String, Object> params) {
    }

    @Override
    public void sendLossNotification(Map<String, Object> params) {
    }
}
