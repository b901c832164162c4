/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which no registry serves: the members that
 * the project's Sigmob adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Sigmob")), else with a
 * no-fill error.
 */
package com.sigmob.windad.natives;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

import java.util.ArrayList;
import java.util.List;

import adstub.PlaceholderAd;

/** One native ad: the placeholder's material (a picture ad, not a video). */
public class WindNativeAdData {

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindAdError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    public String getTitle() {
        return PlaceholderAd.title(WindBaseAd.NETWORK);
    }

    public String getDesc() {
        return "";
    }

    public String getIconUrl() {
        return null;
    }

    public String getCTAText() {
        return "";
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public List<SigImage> getImageList() {
        return new ArrayList<>();
    }

    /** 1 is a video ad; the placeholder is a picture ad. */
    public int getAdPatternType() {
        return 2;
    }

    /** 1 downloads an app; the placeholder opens a page. */
    public int getInteractionType() {
        return 0;
    }

    public AdAppInfo getAdAppInfo() {
        return null;
    }

    public void bindMediaView(ViewGroup mediaLayout, NativeADMediaListener listener) {
    }

    /** The ad counts as shown when the container is on screen, and clicked on a click view. */
    public void bindViewForInteraction(View adView, List<View> clickViews, List<View> creativeViews,
                                       View disLikeView, NativeADEventListener listener) {
        if (adView != null) {
            PlaceholderAd.onFirstAttach(adView, listener::onAdExposed);
        }
        List<View> all = new ArrayList<>();
        if (clickViews != null) {
            all.addAll(clickViews);
        }
        if (creativeViews != null) {
            all.addAll(creativeViews);
        }
        for (View view : all) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
    }

    public void destroy() {
    }
}
