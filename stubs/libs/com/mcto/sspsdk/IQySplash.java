/*
 * Stand-in for the iQIYI ad SDK (com.mcto.sspsdk), which no registry serves: the members that the
 * project's iQIYI adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("iQIYI")), else with a
 * no-fill error.
 */
package com.mcto.sspsdk;

import android.view.View;

import java.util.Map;

public interface IQySplash {
    interface IAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdSkip();

        void onAdTimeOver();
    }

    /** The ad's extra facts, "price" among them. */
    Map<String, String> getAdExtra();

    void setSplashInteractionListener(IAdInteractionListener listener);

    View getSplashView();
}
