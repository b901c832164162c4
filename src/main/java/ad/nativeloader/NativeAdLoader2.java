package ad.nativeloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.yd.saas.base.custom.mixnative.CustomMixNativeHandler;
import com.yd.saas.base.custom.mixnative.CustomNativeAd;

import org.milador.adapter.natives.AllNativeAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import adsdk.NativeAdBinder;
import adsdk.NativeAdCallback;

/**
 * Loads the native (feed) ad of a slot through the bidding native adapter, for one card
 * container at a time: a new load for the same container drops the earlier one.
 */
public final class NativeAdLoader2 {

    private static final NativeAdLoader2 INSTANCE = new NativeAdLoader2();

    private final Map<ViewGroup, AllNativeAdapter> loads = new WeakHashMap<>();

    private NativeAdLoader2() {
    }

    public static NativeAdLoader2 getInstance() {
        return INSTANCE;
    }

    /**
     * Loads an ad sized to the container. An express ad is handed over as it is; a self-rendered
     * ad first gets its media view placed into mediaContainer (inside the app's adView).
     */
    public void loadAndRenderDefault(Context context, String slotId, ViewGroup container, ViewGroup adView,
                                     ViewGroup mediaContainer, NativeAdCallback callback) {
        AllNativeAdapter handler = new AllNativeAdapter();
        AllNativeAdapter previous = loads.put(container, handler);
        if (previous != null) {
            previous.destroy();
        }
        handler.setLoadListener(new CustomMixNativeHandler.CustomNativeLoadListener() {
            @Override
            public void onNativeAdLoaded(CustomNativeAd ad) {
                // The bidding adapter is this host's only network: its ad wins at its own price.
                ad.biddingResult(true, ad.getC2SBiddingECPM(), ad.getC2SBiddingECPM(), 0);
                NativeAdBinder binder = new NativeAdBinder(ad);
                if (!binder.isNativeExpress()) {
                    renderDefault(binder, mediaContainer);
                }
                callback.onNativeLoaded(binder);
            }

            @Override
            public void onNativeAdLoadError(int code, String message) {
                callback.onNativeAdFail(code + " " + message);
            }
        });
        Map<String, Object> slot = new HashMap<>();
        slot.put("app_id", SdkInitializer.getInstance().getAppId());
        slot.put("slot_id", slotId);
        handler.loadExpress(context, slot, container.getWidth(), 0);
    }

    private static void renderDefault(NativeAdBinder binder, ViewGroup mediaContainer) {
        View media = binder.getAdMediaView();
        if (media == null) {
            return;
        }
        ViewParent parent = media.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(media);
        }
        mediaContainer.removeAllViews();
        mediaContainer.addView(media);
    }
}
