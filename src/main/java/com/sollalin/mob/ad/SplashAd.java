/*
 * Splash-scene ad that shows a SplashAdView and stores the load timeout as the splashLoadTimeout
 * device property. On completion, the splash behavior from the template material decides whether
 * to close the ad, clear isPaused or set it. While isPaused is set, pause and resume act only on
 * the view's video.
 */
package com.sollalin.mob.ad;

import android.content.Context;

import com.sollalin.entity.AdConfig2;
import com.sollalin.entity.AdsTemplate$SplashBehavior;
import com.sollalin.entity.BidRequestEntity;
import com.sollalin.log.AdLog;
import com.sollalin.mob.view.BaseAdView;
import com.sollalin.mob.view.SplashAdView;
import com.sollalin.util.DeviceUtils;

import ad.core2.AdRequest2;
import ad.template.TemplateAdUtils;
import listener.AdListener2;

public class SplashAd extends TemplateAd {
    public SplashAd(Context context, String requestId, AdRequest2 adRequest2, AdListener2 adListener2) {
        super(context, requestId, BidRequestEntity.SpaceScene.splash, adRequest2, adListener2);
        // Example: a loadTimeout of 3000 stores "3000", while 0 or a negative value stores "5000".
        if (adRequest2.loadTimeout > 0) {
            DeviceUtils.setProperty("splashLoadTimeout", "" + adRequest2.loadTimeout);
            return;
        }
        DeviceUtils.setProperty("splashLoadTimeout", "5000");
    }

    @Override
    public final void onComplete() {
        super.onComplete();
        AdConfig2 adConfig2 = this.bidInfo.template;
        // With no template the behavior is 0. With a template but no material it falls back to
        // PAUSE_COUNT_DOWN, unlike PopupAd, which uses 0 in both cases.
        int i = 0;
        if (adConfig2 != null) {
            int value = AdsTemplate$SplashBehavior.PAUSE_COUNT_DOWN.getValue();
            AdConfig2.AdConfigEntry templateMaterial = TemplateAdUtils.getTemplateMaterial(adConfig2);
            i = templateMaterial != null ? templateMaterial.splashBehavior : value;
        }
        if (i == AdsTemplate$SplashBehavior.CLOSE_NONE.getValue()) {
            closeAd();
        } else if (i == AdsTemplate$SplashBehavior.PAUSE_COUNT_DOWN.getValue()) {
            this.isPaused = false;
        } else if (i == AdsTemplate$SplashBehavior.COUNT_DOWN_CONTINUE.getValue()) {
            this.isPaused = true;
        }
    }

    @Override
    public final void createAdView(TemplateAd splashAd3) {
        AdLog.log("ADVISTA", "splashAd renderView");
        this.adView = new SplashAdView(this.activity, this.adConfig, this.bidInfo, this.adSession, splashAd3);
    }

    @Override
    public final void pause() {
        // While isPaused is set only the video is paused, and with no view nothing happens at all.
        if (this.isPaused) {
            BaseAdView baseAdView = this.adView;
            if (baseAdView != null) {
                baseAdView.pauseVideo();
                return;
            }
            return;
        }
        super.pause();
    }

    @Override
    public final void resume() {
        // Mirrors pause: while isPaused is set only the video resumes, and the base resume is
        // skipped.
        if (this.isPaused) {
            BaseAdView baseAdView = this.adView;
            if (baseAdView != null) {
                baseAdView.resumeVideo();
                return;
            }
            return;
        }
        super.resume();
    }
}
