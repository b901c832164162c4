/*
 * A loaded native ad exposing its view, price and listener hook, with bid notification inherited;
 * VideoAdListener covers playback events.
 */
package ads.app;

import android.view.View;

import com.qualavan.api.AdError;

public interface NativeAd2 extends BidNotifier {

    View getAdView();
    void setAdInteractionListener(NativeAdListener2 nativeAdListener);

    int getPrice();

    interface VideoAdListener {
        void onVideoLoad();

        void onVideoError(AdError adError);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }
}
