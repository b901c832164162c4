package com.sollalin.mob.view;

import ad.template.TemplateInfo;

/**
 * Decides what a tap on one of the ad's buttons does, given the ad's click mode, its shake
 * setting and the sizes of the ad and the button. It makes no click on the user's behalf: the
 * callback is told at once that no ad click came of the tap, and goes on with the button's own
 * job (closing or skipping). pendingClick and the pause fields stay for a click the proxy would
 * hold back; it holds none.
 */
public class ClickOptimizeProxy {

    public BaseAdView adView;
    public TemplateInfo adInfo;
    public BaseAdView.ClickCallback callback;
    public Object database;
    public Runnable pendingClick;
    public boolean paused;
    public long pausedAt;
    public final boolean clickModeOff;
    public final boolean shakeEnabled;
    public final int adWidth;
    public final int adHeight;
    public final int buttonWidth;
    public final int buttonHeight;
    public final int buttonLeft;
    public final int buttonTop;

    public ClickOptimizeProxy(BaseAdView adView, TemplateInfo adInfo, boolean clickModeOff, boolean shakeEnabled, int adWidth, int adHeight,
                              int buttonWidth, int buttonHeight, int buttonLeft, int buttonTop, BaseAdView.ClickCallback callback) {
        this.adView = adView;
        this.adInfo = adInfo;
        this.clickModeOff = clickModeOff;
        this.shakeEnabled = shakeEnabled;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.buttonWidth = buttonWidth;
        this.buttonHeight = buttonHeight;
        this.buttonLeft = buttonLeft;
        this.buttonTop = buttonTop;
        this.callback = callback;
    }

    /** Puts a click held back during a pause on the view's queue again. */
    public void resumeClick() {
        if (paused && pendingClick != null && adView != null) {
            adView.post(pendingClick);
        }
        paused = false;
    }

    /** Tells the callback that the tap made no ad click. */
    public void checkAndOptimize(boolean fromKey) {
        BaseAdView.ClickCallback target = callback;
        if (target != null) {
            target.onResult(false);
        }
    }
}
