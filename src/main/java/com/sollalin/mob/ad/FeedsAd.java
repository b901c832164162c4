/*
 * Feed-scene ad that builds a FeedsAdView sized by the slot width and height. Both createAdView
 * and canShow reject a fixed slot width smaller than the screen width in dp, truncated, times
 * SdkSettings.minWidthRatio, while MATCH_PARENT and WRAP_CONTENT always pass. After a refresh is
 * scheduled, pollVisibility checks every 500 ms until the view is visible, then posts one PollTask
 * after refreshDelayMs. Polling stops once the ad is exposed.
 */
package com.sollalin.mob.ad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.sollalin.entity.BidRequestEntity;
import com.sollalin.log.AdLog;
import com.sollalin.mob.view.FeedsAdView;

import java.lang.ref.Reference;

import ad.core2.AdRequest2;
import ad.template.PollTask;
import listener.AdListener2;
import reporting.AdLogger;
import settings.SdkSettings;
import ui.VisibilityChecker;

public class FeedsAd extends TemplateAd {
    public FeedsAd(Context context, String requestId, AdRequest2 adRequest2, AdListener2 adListener2) {
        super(context, requestId, BidRequestEntity.SpaceScene.feeds, adRequest2, adListener2);
    }

    @Override
    public final void createAdView(TemplateAd templateAd) {
        try {
            AdLog.log("ADVISTA", "feedsAdView renderView " + this.requestId);
            // MATCH_PARENT and WRAP_CONTENT skip the width check. Example: 1080 px at density 2.75
            // is 392 dp after truncation. With a ratio of 0.8 the floor is 313.6, so a width of 300
            // is rejected.
            int i = this.slotWidth;
            if (i != ViewGroup.LayoutParams.MATCH_PARENT && i != ViewGroup.LayoutParams.WRAP_CONTENT) {
                DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
                // The container must cover a minimum share of the screen width (in dp)
                if (i < (int) (displayMetrics.widthPixels / displayMetrics.density) * SdkSettings.minWidthRatio) {
                    // For a container that is too small, the view is not created and the given ad
                    // is notified instead.
                    templateAd.onContainerTooSmall();
                    return;
                }
            }
            this.adView = new FeedsAdView(this.activity, this.adConfig, this.bidInfo, this.adSession, this.slotWidth, this.slotHeight, templateAd);
        } catch (Exception e) {
            AdLogger.logError("FeedsAd", e);
        }
    }

    @Override
    public final boolean canShow() {
        int i = this.slotWidth;
        if (i != ViewGroup.LayoutParams.MATCH_PARENT && i != ViewGroup.LayoutParams.WRAP_CONTENT) {
            Reference activityRef = this.activityRef;
            Context context;
            if (activityRef != null) {
                context = (Activity) activityRef.get();
            } else {
                context = null;
            }
            // With no live activity the width cannot be measured, so the check passes.
            if (context == null) {
                return true;
            }
            // Same rule as in createAdView, but measured against the activity held by activityRef
            // rather than the activity field.
            double width = this.slotWidth;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (width < (int) (displayMetrics.widthPixels / displayMetrics.density) * SdkSettings.minWidthRatio) {
                AdLog.log("ADVISTA", "feedsAd: containerWidth=" + this.slotWidth + " too small");
                return false;
            }
        }
        return true;
    }

    @Override
    public final void scheduleRefresh() {
        super.scheduleRefresh();
        pollVisibility();
    }

    /**
     * Once the view is visible, a single PollTask is posted and this method stops rescheduling
     * itself. Until then it reposts itself every 500 ms.
     */
    public final void pollVisibility() {
        try {
            if (!this.isExposed) {
                if (VisibilityChecker.isVisible(this.adView)) {
                    this.handler.postDelayed(new PollTask(this), this.refreshDelayMs);
                } else {
                    this.handler.postDelayed(this::pollVisibility, 500L);
                }
            } else {
                this.handler.removeCallbacks(this::pollVisibility);
            }
        } catch (Exception e) {
            AdLogger.logError("FeedsAd", e);
        }
    }
}
