/*
 * Stand-in for the iQIYI ad SDK (com.mcto.sspsdk), which no registry serves: the members that the
 * project's iQIYI adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("iQIYI")), else with a
 * no-fill error.
 */
package com.mcto.sspsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public interface IQyNativeAd {
    interface IQyNativeAdInteractionListener {
        void onAdShow(IQyNativeAd ad);

        void onAdClicked(View view, IQyNativeAd ad);

        void onAdButtonClick(View view, IQyNativeAd ad);

        void onAdClose(IQyNativeAd ad);
    }

    Map<String, String> getAdExtra();

    String getTitle();

    String getButtonText();

    QyImage getIcon();

    QyImage getCoverImage();

    /** The ad's media view (the network draws it). */
    View getAdView();

    /** The video's length in seconds; 0 for a picture ad. */
    int getDuration();

    /** 1 and 3 are video templates, 2, 4 and 5 picture templates. */
    int getTemplateType();

    IQyAppComplianceInfo getAppComplianceInfo();

    void render();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    View closeView, IQyNativeAdInteractionListener listener);

    void destroy();
}
