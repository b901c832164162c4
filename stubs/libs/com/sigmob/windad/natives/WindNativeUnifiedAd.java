/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which no registry serves: the members that
 * the project's Sigmob adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Sigmob")), else with a
 * no-fill error.
 */
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

import java.util.ArrayList;
import java.util.List;

import adstub.PlaceholderAd;

public class WindNativeUnifiedAd extends WindBaseAd {

    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> list, String placementId);

        void onAdError(WindAdError error, String placementId);
    }

    private final WindNativeAdRequest request;
    private WindNativeAdLoadListener listener;

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        this.request = request;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    /** Loads up to count ads: as many as were fed. */
    public void loadAd(int count) {
        String id = request.getPlacementId();
        PlaceholderAd.post(() -> {
            List<WindNativeAdData> list = new ArrayList<>();
            while (list.size() < count && PlaceholderAd.takeFed(NETWORK)) {
                list.add(new WindNativeAdData());
            }
            if (listener == null) {
                return;
            }
            if (list.isEmpty()) {
                listener.onAdError(WindAdError.NO_FILL, id);
            } else {
                listener.onAdLoad(list, id);
            }
        });
    }

    public void loadAd(String bidToken) {
        loadAd(1);
    }

    public void loadAd(String bidToken, int count) {
        loadAd(count);
    }
}
