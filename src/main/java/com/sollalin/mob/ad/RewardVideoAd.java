/*
 * Incentive-scene ad that plays a rewarded video full screen and reports the reward. showAd saves
 * the decor view's system-UI flags and hides the bars before showing, onActivityResume hides them
 * again while the ad is showing, and closeAd restores them before the base close. onReward updates
 * the reward view and builds a RewardResult from the template material and the ad config. With
 * server verification on, it asks AdSession to verify the result through RewardVideoLoadCallback;
 * otherwise it hands the result to the listener as verified. Listener callbacks are made only when
 * the listener is a RewardLoadListener2.
 */
package com.sollalin.mob.ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.elrinor.dynamic.sdk.R;
import com.sollalin.entity.AdConfig2;
import com.sollalin.entity.BidRequestEntity;
import com.sollalin.mob.view.BaseAdView;
import com.sollalin.mob.view.BaseRewardVideoAdView;
import com.sollalin.mob.view.RewardVideoHorizontalView;
import com.sollalin.mob.view.RewardVideoVerticalAdView;

import ad.core2.AdRequest2;
import ad.template.TemplateAdUtils;
import listener.AdListener2;
import listener.RewardLoadListener2;
import listener.RewardResult;
import reporting.AdLogger;
import ui.AnimationUtil2;

public class RewardVideoAd extends TemplateAd {
    /**
     * Saved in showAd and written back by closeAd only below Android R. If nothing was saved, the
     * value stays 0.
     */
    public int savedSystemUiFlags = 0;

    public RewardVideoAd(Context context, String requestId, AdRequest2 adRequest2, RewardLoadListener2 rewardLoadListener) {
        super(context, requestId, BidRequestEntity.SpaceScene.incentive, adRequest2, rewardLoadListener);
    }

    @Override
    public final void onVideoComplete() {
        AdListener2 adLoadListener = this.adListener;
        // A plain AdListener2 receives no video-end call.
        if (adLoadListener != null && (adLoadListener instanceof RewardLoadListener2)) {
            ((RewardLoadListener2) adLoadListener).onVideoPlayEnd();
        }
    }

    public static void hideSystemUi(Activity activity) {
        try {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            // The full-screen flag is set on every API level. The bars are then hidden through
            // insets on R and later, or by system-UI flags on older versions.
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false);
                if (decorView.getWindowInsetsController() != null) {
                    decorView.getWindowInsetsController().hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    // A swipe shows the bars only briefly.
                    decorView.getWindowInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    return;
                }
                return;
            }
            // Immersive sticky mode with hidden status and navigation bars
            decorView.post(() -> decorView.setSystemUiVisibility(5894));
        } catch (Exception e) {
            AdLogger.logError("RewardVideoAd", e);
        }
    }

    @Override
    public final void createAdView(TemplateAd templateAd) {
        try {
            // Landscape gets the horizontal view. Every other value, undefined included, gets the
            // vertical view, and the value is also logged.
            int i = this.activity.getResources().getConfiguration().orientation;
            // The orientation is stored as a log parameter before the view is chosen.
            this.logData.putParam("orientation", "" + i);
            if (i == Configuration.ORIENTATION_LANDSCAPE) {
                this.adView = new RewardVideoHorizontalView(this.activity, this.adConfig, this.bidInfo, this.adSession, templateAd);
            } else {
                this.adView = new RewardVideoVerticalAdView(this.activity, this.adConfig, this.bidInfo, this.adSession, templateAd);
            }
        } catch (Exception e) {
            AdLogger.logError("RewardVideoAd", e);
        }
    }

    @Override
    public final void onReward() {
        try {
            showRewardSuccess();
            // Event 11 is tracked here with 0. RewardVideoLoadCallback tracks it later with 1 on
            // verification success, or with 2 and the message on failure.
            AdLogger.trackEvent(this.activity, 11, 0, 0, "");
            RewardResult rewardResult = new RewardResult();
            AdConfig2.AdConfigEntry templateMaterial = TemplateAdUtils.getTemplateMaterial(this.bidInfo.template);
            // Missing material gives an amount of 0 and a null reward name.
            rewardResult.setRewardAmount(templateMaterial != null ? templateMaterial.rewardAmount : 0);
            AdConfig2.AdConfigEntry templateMaterial2 = TemplateAdUtils.getTemplateMaterial(this.bidInfo.template);
            rewardResult.setRewardName(templateMaterial2 != null ? templateMaterial2.rewardName : null);
            rewardResult.setUserId(this.adConfig.userId);
            rewardResult.setRequestId(this.requestId);
            rewardResult.setCustomData(this.adConfig.customData);
            AdConfig2.AdConfigEntry templateMaterial3 = TemplateAdUtils.getTemplateMaterial(this.bidInfo.template);
            // Server-side verification of the reward
            if ((templateMaterial3 != null ? templateMaterial3.serverVerify : 0) == 1) {
                // With verification on, the listener hears about the reward only later through
                // RewardVideoLoadCallback, and the local verified result below is skipped.
                AdSession.verifyReward(this.adConfig.userId, this.requestId, this.adConfig.customData, this.bidInfo, new RewardVideoLoadCallback(this, rewardResult));
                return;
            }
            AdListener2 adLoadListener = this.adListener;
            if (adLoadListener != null && (adLoadListener instanceof RewardLoadListener2)) {
                rewardResult.setRewardVerify(true);
                ((RewardLoadListener2) this.adListener).onRewardVerify(rewardResult);
            }
        } catch (Exception e) {
            AdLogger.logError("RewardVideoAd", e);
        }
    }

    public final void showRewardSuccess() {
        try {
            BaseAdView baseAdView = this.adView;
            // Only reward video views have the reward text and icons, so other views are left
            // untouched.
            if (baseAdView instanceof BaseRewardVideoAdView) {
                BaseRewardVideoAdView baseRewardVideoAdView = (BaseRewardVideoAdView) baseAdView;
                try {
                    baseRewardVideoAdView.rewardTimeText.setText(R.string.reward_video_success);
                    baseRewardVideoAdView.rewardIcon.setVisibility(View.VISIBLE);
                    baseRewardVideoAdView.rewardFireIcon.setVisibility(View.VISIBLE);
                    AnimationUtil2.playRewardAnimation(baseRewardVideoAdView.rewardIcon, baseRewardVideoAdView.rewardFireIcon);
                } catch (Exception e) {
                    AdLogger.logError("BaseRewardVideoAdView", e);
                }
            }
        } catch (Exception e2) {
            AdLogger.logError("RewardVideoAd", e2);
        }
    }

    @Override
    public final void showAd(Activity activity) {
        try {
            // Flags are saved only for a live activity with a window. Otherwise the previous value
            // is kept, which is 0 on the first show.
            if (!(activity == null || activity.isFinishing() || activity.getWindow() == null)) {
                this.savedSystemUiFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
            }
        } catch (Exception e) {
            AdLogger.logError("RewardVideoAd", e);
        }
        // The bars are hidden even if saving failed, and always before the base show runs.
        hideSystemUi(activity);
        super.showAd(activity);
    }

    @Override
    public final void closeAd() {
        Activity activity = this.activity;
        if (activity != null) {
            try {
                // For a finishing activity this block is skipped, but super.closeAd still runs.
                if (!activity.isFinishing() && activity.getWindow() != null) {
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // On R and later the bars are shown again through insets. Older versions
                    // restore the saved flags instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        window.setDecorFitsSystemWindows(true);
                        if (decorView.getWindowInsetsController() != null) {
                            decorView.getWindowInsetsController().show(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                        }
                    } else {
                        decorView.setSystemUiVisibility(this.savedSystemUiFlags);
                    }
                }
            } catch (Exception e) {
                AdLogger.logError("RewardVideoAd", e);
            }
        }
        super.closeAd();
    }

    @Override
    public final void onActivityResume() {
        super.onActivityResume();
        if (this.isShowing && this.activity != null) {
            // Re-hides the bars 100 ms after resume, and only while the ad is showing.
            this.activity.getWindow().getDecorView().postDelayed(() -> hideSystemUi(this.activity), 100L);
        }
    }
}
