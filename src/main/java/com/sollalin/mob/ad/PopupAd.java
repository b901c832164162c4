/*
 * Interstitial-scene ad that shows a PopupAdView. On completion, onComplete reads popupBehavior
 * from the template material, with 0 as the default, and then closes the ad, clears isPaused or
 * sets it. While isPaused is set, pause and resume only pause or resume the view's video and skip
 * the base behaviour.
 */
package com.sollalin.mob.ad;

import android.content.Context;

import com.sollalin.entity.AdConfig2;
import com.sollalin.entity.AdsTemplate$SplashBehavior;
import com.sollalin.entity.BidRequestEntity;
import com.sollalin.log.AdLog;
import com.sollalin.mob.view.BaseAdView;
import com.sollalin.mob.view.PopupAdView;

import ad.core2.AdRequest2;
import ad.template.TemplateAdUtils;
import listener.AdListener2;

public class PopupAd extends TemplateAd {
    public PopupAd(Context context, String requestId, AdRequest2 adRequest2, AdListener2 adListener2) {
        super(context, requestId, BidRequestEntity.SpaceScene.interstitial, adRequest2, adListener2);
    }

    @Override
    public final void onComplete() {
        super.onComplete();
        AdConfig2 adConfig2 = this.bidInfo.template;
        int value;
        AdConfig2.AdConfigEntry templateMaterial;
        if (adConfig2 != null && (templateMaterial = TemplateAdUtils.getTemplateMaterial(adConfig2)) != null) {
            value = templateMaterial.popupBehavior;
        } else {
            // Without a template or material the behavior is 0. A value matching none of the three
            // constants leaves isPaused unchanged.
            value = 0;
        }
        if (value == AdsTemplate$SplashBehavior.CLOSE_NONE.getValue()) {
            closeAd();
        } else if (value == AdsTemplate$SplashBehavior.PAUSE_COUNT_DOWN.getValue()) {
            this.isPaused = false;
        } else if (value == AdsTemplate$SplashBehavior.COUNT_DOWN_CONTINUE.getValue()) {
            this.isPaused = true;
        }
    }

    @Override
    public final void createAdView(TemplateAd splashAd3) {
        this.adView = new PopupAdView(this.activity, this.adConfig, this.bidInfo, this.adSession, splashAd3);
        AdLog.log("ADVISTA", "PopupAd renderView");
    }

    @Override
    public final void pause() {
        // With no view, the call does nothing at all, not even the base pause.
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
        // Mirrors pause: while isPaused is set only the video resumes, and with no view nothing
        // happens.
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
