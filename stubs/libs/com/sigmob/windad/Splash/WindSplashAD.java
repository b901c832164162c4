/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which no registry serves: the members that
 * the project's Sigmob adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Sigmob")), else with a
 * no-fill error.
 */
package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

import adstub.PlaceholderAd;

public class WindSplashAD extends WindBaseAd {
    private final WindSplashAdRequest request;
    private final WindSplashADListener listener;
    private boolean loaded;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAd() {
        String id = request.getPlacementId();
        PlaceholderAd.post(() -> {
            loaded = PlaceholderAd.takeFed(NETWORK);
            if (loaded) {
                listener.onSplashAdLoadSuccess(id);
            } else {
                listener.onSplashAdLoadFail(WindAdError.NO_FILL, id);
            }
        });
    }

    public void loadAd(String bidToken) {
        loadAd();
    }

    public void show(ViewGroup container) {
        String id = request.getPlacementId();
        if (!loaded || container == null) {
            listener.onSplashAdShowError(new WindAdError(600100, "ad not ready"), id);
            return;
        }
        PlaceholderAd.showSplash(container, NETWORK, COLOR, () -> listener.onSplashAdShow(id),
                () -> listener.onSplashAdClick(id), () -> listener.onSplashAdClose(id));
    }
}
