package adlistener;

import android.view.ViewGroup;

/** Events of a splash ad request (MangoAdManager.loadSplash). */
public interface SplashAdListener {

    /** A loaded splash, ready to be shown in the app's container. */
    interface SplashAd {
        boolean isAdReady();

        void show(ViewGroup container);
    }

    void onLoad(SplashAd ad);

    void onShow();

    void onClick();

    void onClose();

    void onError(String message);
}
