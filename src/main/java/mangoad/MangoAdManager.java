package mangoad;

import android.app.Activity;
import android.view.ViewGroup;

import com.yd.saas.base.custom.CustomBaseAdapter;
import com.yd.saas.base.custom.spread.CustomSpreadAdapter;

import org.milador.adapter.splash.AllSplashAdapter;

import java.util.HashMap;
import java.util.Map;

import ad.nativeloader.SdkInitializer;
import adlistener.SplashAdListener;

/**
 * The app's splash ad: one request at a time through the bidding splash adapter, for the slot
 * that the splash config names.
 */
public final class MangoAdManager {

    private static final MangoAdManager INSTANCE = new MangoAdManager();

    private AllSplashAdapter splashAdapter;

    private MangoAdManager() {
    }

    public static MangoAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads a splash for the slot. The listener hears onLoad with the ad to show, or onError; then
     * onShow, onClick and onClose from the shown ad.
     */
    public void loadSplash(Activity activity, String posId, SplashAdListener listener) {
        destroy();
        AllSplashAdapter adapter = new AllSplashAdapter();
        splashAdapter = adapter;
        adapter.setLoadListener(new CustomBaseAdapter.CustomAdLoadListener() {
            @Override
            public void onAdDataLoaded() {
                listener.onLoad(new SplashAdListener.SplashAd() {
                    @Override
                    public boolean isAdReady() {
                        return adapter.isAdReady();
                    }

                    @Override
                    public void show(ViewGroup container) {
                        // The bidding adapter is this host's only network: it wins at its own price.
                        adapter.biddingResult(true, adapter.getECPM(), adapter.getECPM(), 0);
                        adapter.show(container);
                    }
                });
            }

            @Override
            public void onAdLoadError(String code, String message) {
                listener.onError(code + " " + message);
            }
        });
        adapter.setImpressionListener(new CustomSpreadAdapter.CustomSpreadEventListener() {
            @Override
            public void onSplashAdShow() {
                listener.onShow();
            }

            @Override
            public void onSplashAdClicked() {
                listener.onClick();
            }

            @Override
            public void onSplashAdDismiss() {
                listener.onClose();
            }
        });
        Map<String, Object> slot = new HashMap<>();
        slot.put("app_id", SdkInitializer.getInstance().getAppId());
        slot.put("slot_id", posId);
        adapter.loadCustomNetworkAd(activity, slot, new HashMap<>());
    }

    /** Drops the current request and its ad. */
    public void destroy() {
        if (splashAdapter != null) {
            splashAdapter.destroy();
            splashAdapter = null;
        }
    }
}
