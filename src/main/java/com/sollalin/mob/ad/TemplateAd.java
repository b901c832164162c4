/*
 * Wraps one bid's template ad. It is built from a request config, loaded through AdSession, then
 * shown either in a full-window Dialog (showAd) or inside a caller's ViewGroup (showInContainer),
 * and finally torn down by closeAd or destroy. Subclasses supply the view through createAdView,
 * which must assign adView. The flags isShowing, isDestroyed and isExposed, together with the
 * activity, adView and session fields, are shared by every path and decide which calls still act.
 * Binding an activity locks its orientation and registers for its lifecycle events so pause,
 * resume and destroy follow the host. destroy restores the host's orientation and drops the
 * references this class holds.
 */
package com.sollalin.mob.ad;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.sollalin.entity.BidRequestEntity;
import com.sollalin.mob.view.BaseAdView;
import com.sollalin.util.AdHandler;
import com.sollalin.util.DeviceUtils;

import java.lang.ref.WeakReference;

import reporting.AdLogger;

import ad.template.AdActivityLifecycle;
import template.AdRefreshTask;
import ad.template.AdScheduler;
import ad.template.AdWindowCallback;
import ad.template.DeepLinkHandler;
import ad.template.TemplateAdHandler;
import ad.template.TemplateAdUtils;
import ad.template.TemplateInfo;

import app.ui.view.AdPlaybackCallback;

import ui.ErrorFormatter;

import com.sollalin.entity.AdConfig2;

import ad.core2.AdRequest2;

import listener.AdListener2;

import imagecache.AdImageCache;

import com.sollalin.log.AdLog;
import com.sollalin.entity.AdErrorCodes;

/**
 * Used as the playback callback for the view and as an androidx lifecycle observer for
 * LifecycleOwner hosts.
 */
public abstract class TemplateAd implements AdPlaybackCallback, LifecycleObserver {

    /**
     * Called when adView is null, from prepareView and from both show methods. The caller then
     * reads adView, so an implementation is expected to assign this.adView. If it stays null,
     * loadResources is skipped and the show methods end without showing and without reporting an
     * error.
     */
    public abstract void createAdView(TemplateAd ad);

    private static final String TAG = "ADVISTA";
    public final String sposId;
    public final int slotWidth;
    public final int slotHeight;
    /**
     * Both show methods reject the ad with 70002 and destroy it once the time since loadedAtMillis
     * exceeds this many milliseconds.
     */
    public long expireMillis;
    public final String requestId;
    /**
     * Selects the show rules: feeds only in a container, incentive only in a dialog. Its ordinal
     * is logged as spos_type.
     */
    public final BidRequestEntity.SpaceScene spaceScene;
    public final TemplateAdHandler controller;
    public AdListener2 adListener;
    /**
     * Built on the application context. scheduleRefresh posts the refresh task here, and destroy
     * clears every pending message and then nulls it.
     */
    public AdHandler handler;
    /**
     * Loads the bid and judges clicks and exposure. destroy cuts its listener, callback, log and
     * context references before dropping it.
     */
    public AdSession adSession;
    /**
     * Shared log parameters that every report builds its JSON from; click paths add click_scene to
     * it.
     */
    public final LogDataProxy logData;
    public AdRequest2 adConfig;

    public TemplateInfo bidInfo;
    public BaseAdView adView;

    /**
     * True between a successful show and closeAd or destroy. It blocks a second show (70006) and
     * makes the dialog consume the back key.
     */
    public boolean isShowing = false;
    public boolean isDestroyed = false;
    /**
     * Guards reportExposure so exposure is reported at most once. onContainerTooSmall also sets
     * it, which suppresses exposure altogether.
     */
    public boolean isExposed = false;
    public boolean isFinished = false;
    public boolean isPaused = false;
    /**
     * Start of the expiry window checked against expireMillis.
     */
    public long loadedAtMillis;
    /**
     * Last delay chosen by scheduleRefresh. It stays 0 for scenes that have no case in its switch.
     */
    public int refreshDelayMs = 0;
    /**
     * Created only by showAd and cleared by closeAd and destroy.
     */
    public Dialog dialog;
    /**
     * Strong reference to the bound host, set by bindActivity or filled from activityRef by
     * prepareView. Cleared in destroy.
     */
    public Activity activity = null;
    /**
     * Application-wide callbacks, used only when the host is not a LifecycleOwner. The field is
     * kept so the same instance can be unregistered.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Weak reference to the constructor's context, set only when that context is an Activity, so
     * the ad does not keep the Activity alive before it is bound.
     */
    public WeakReference activityRef;
    /**
     * The activity whose observer or callbacks are registered right now. registerActivityCallbacks
     * compares against it so it does not register twice.
     */
    public Activity lifecycleActivity;
    /**
     * Requested orientation captured before locking. It is written back on rebind and on destroy.
     * -1 is SCREEN_ORIENTATION_UNSPECIFIED.
     */
    public int savedOrientation = -1;
    
    /**
     * Last touch points. Both click paths hand them to touchHandler and adSession.handleClick.
     */
    public int touchDownX, touchDownY, touchUpX, touchUpY;
    public DeepLinkHandler touchHandler;
    /**
     * The host window's callback before AdWindowCallback replaced it. restoreCallback puts it
     * back.
     */
    public Window.Callback originalCallback;
    public Window.Callback wrappedCallback;
    /**
     * When set, it is handed to each new adView as videoPreloader; destroy releases it.
     */
    public AdImageCache viewTracker;
    public LoadState loadState = LoadState.IDLE;

    /** Where the ad's load stands; TemplateAdHandler.getLoadState hands on its code. */
    public enum LoadState {
        /**
         * Each code is the state's position in declaration order, from 0 to 3.
         */
        IDLE(0), LOADING(1), LOADED(2), FAILED(3);

        private final int code;

        LoadState(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * configs and context must be non-null, since both are dereferenced at once. listener may be
     * null, and every notification checks for it.
     */
    public TemplateAd(Context context, String requestId, BidRequestEntity.SpaceScene spaceScene, AdRequest2 configs, AdListener2 listener) {
            if (context instanceof Activity) {
                    this.activityRef = new WeakReference((Activity) context);
            }
            this.requestId = requestId;
            this.spaceScene = spaceScene;
            this.adConfig = configs;
            this.sposId = configs.sposId;
            this.slotWidth = configs.width;
            this.slotHeight = configs.height;
            int expireTime = configs.expireTime;
            this.adListener = listener;

            // The handler, log and session get the application context, not the Activity, so they
            // can outlive a host screen.
            Context appContext = context.getApplicationContext();
            this.handler = new AdHandler(appContext);
            this.controller = new TemplateAdHandler(this);
            this.logData = new LogDataProxy(appContext);
            // spos_type records the enum ordinal, so reordering SpaceScene constants changes the
            // reported value.
            this.logData.putParam("appid", DeviceUtils.getString("appid"));
            this.logData.putParam("spos_id", this.sposId);
            this.logData.putParam("spos_type", String.valueOf(spaceScene.ordinal()));
            this.logData.putParam("c_request_id", requestId);
            // The config's expireTime is passed on to AdSession here.
            this.adSession = new AdSession(appContext, requestId, sposId, spaceScene, configs.width, configs.height, logData, expireTime, listener);
    }

    /**
     * Dialog-based show for every scene except feeds. The entry event is reported before any
     * check, so a rejected show still logs an attempt.
     */
    public void showAd(Activity activity) {
            AdLogger.reportEvent(logData.buildLogJson(), 7, 0, 0, 0, activity);
            try {
                    // Checked first. Every failure below calls onShowError, reports its code and
                    // returns without showing.
                    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                            // Code 70009 covers a missing, finishing or destroyed activity.
                            AdLogger.reportError(activity, logData.buildLogJson(), 70009);
                            AdLog.e(TAG, "show ad error errCode:70009,msg:" + AdErrorCodes.MESSAGES.get(70009));
                            if (adListener != null) {
                                    adListener.onShowError(70009, AdErrorCodes.MESSAGES.get(70009));
                            }
                            AdLogger.reportStatus(activity, 3, -1, AdErrorCodes.MESSAGES.get(70009));
                            return;
                    }

                    // The template check runs only while the ad is not destroyed; a destroyed ad
                    // falls through to 70005 below.
                    if (!isDestroyed && !TemplateAdUtils.isValid(bidInfo.template)) {
                            AdLog.e(TAG, "show ad error errCode:60001,msg:" + AdErrorCodes.MESSAGES.get(60001));
                            if (adListener != null) {
                                    this.adListener.onShowError(60001, AdErrorCodes.MESSAGES.get(60001));
                            }
                            AdLogger.reportError(activity, logData.buildLogJson(), 60001);
                            AdLogger.reportStatus(activity, 3, -1, AdErrorCodes.MESSAGES.get(60001));
                            return;
                    }

                    if (isDestroyed) {
                            AdLog.e(TAG, "show ad error errCode:70005,msg:" + AdErrorCodes.MESSAGES.get(70005));
                            if (adListener != null) {
                                    adListener.onShowError(70005, AdErrorCodes.MESSAGES.get(70005));
                            }
                            AdLogger.reportError(activity, logData.buildLogJson(), 70005);
                            AdLogger.reportStatus(activity, 3, -1, AdErrorCodes.MESSAGES.get(70005));
                            return;
                    }

                    // Feeds ads must go through showInContainer; here they are rejected with
                    // 70003.
                    if (spaceScene == BidRequestEntity.SpaceScene.feeds) {
                            AdLog.e(TAG, "show ad error errCode:70003,msg:" + AdErrorCodes.MESSAGES.get(70003));
                            if (adListener != null) {
                                    adListener.onShowError(70003, AdErrorCodes.MESSAGES.get(70003));
                            }
                            AdLogger.reportError(activity, logData.buildLogJson(), 70003);
                            AdLogger.reportStatus(activity, 3, -1, AdErrorCodes.MESSAGES.get(70003));
                            return;
                    }

                    if (isShowing) {
                            AdLog.e(TAG, "show ad error errCode:70006,msg:" + AdErrorCodes.MESSAGES.get(70006));
                            if (adListener != null) {
                                    adListener.onShowError(70006, AdErrorCodes.MESSAGES.get(70006));
                            }
                            AdLogger.reportError(activity, logData.buildLogJson(), 70006);
                            AdLogger.reportStatus(activity, 3, -1, AdErrorCodes.MESSAGES.get(70006));
                            return;
                    }

                    // Example: loadedAtMillis 1000, expireMillis 5000, now 7000 gives 6000 > 5000,
                    // so the show is refused with 70002 and the ad destroyed, and a later show
                    // fails with 70005.
                    if (System.currentTimeMillis() - loadedAtMillis > expireMillis) {
                            AdLog.e(TAG, "show ad error errCode:70002,msg:" + AdErrorCodes.MESSAGES.get(70002));
                            if (adListener != null) {
                                    adListener.onShowError(70002, AdErrorCodes.MESSAGES.get(70002));
                            }
                            AdLogger.reportError(activity, logData.buildLogJson(), 70002);
                            AdLogger.reportStatus(activity, 3, -1, AdErrorCodes.MESSAGES.get(70002));
                            destroy();
                            return;
                    }

                    // bindActivity releases and nulls any existing adView, so the block below
                    // always builds a fresh view for this activity.
                    bindActivity(activity);

                    if (adView == null) {
                            createAdView(this);
                            if (adView != null) {
                                if (viewTracker != null) {
                                    adView.videoPreloader = viewTracker;
                                }
                            }
                            if (adView != null) adView.loadResources();
                    }

                    if (adView != null) {
                            adView.setClickable(true);

                            // Incentive ads take the fullscreen translucent theme, which also
                            // hides the status bar; the other scenes keep it.
                            if (spaceScene == BidRequestEntity.SpaceScene.incentive) {
                                    dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                            } else {
                                    dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                            }
                            dialog.setContentView(adView);
                            // The dialog cannot be cancelled, and the key listener below also
                            // consumes back-key releases while showing. The ad leaves only through
                            // closeAd, onSkip or destroy.
                            dialog.setCancelable(false);
                            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                                            if (isShowing) {
                                                    AdLog.d(TAG, "ad is show, ignore backPressed");
                                                    return true;
                                            }
                                    }
                                    return false;
                            });

                            // Stretches the window over the whole screen and under the system
                            // bars, so the ad fills the display edge to edge.
                            Window window = dialog.getWindow();
                            if (window != null) {
                                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    window.getDecorView().setPadding(0, 0, 0, 0);
                                    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                            WindowManager.LayoutParams lp = window.getAttributes();
                                            // The value 1 is
                                            // LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, which
                                            // lets content extend into a notch area.
                                            lp.layoutInDisplayCutoutMode = 1;
                                            window.setAttributes(lp);
                                    }

                                    // setStatusBarColor has effect only when
                                    // FLAG_TRANSLUCENT_STATUS is cleared and
                                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence the order
                                    // here.
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                    window.setStatusBarColor(Color.TRANSPARENT);

                                    int systemUi;
                                    // Both scenes lay out under the bars with sticky immersion;
                                    // incentive also hides the status bar.
                                    if (spaceScene == BidRequestEntity.SpaceScene.incentive) {
                                            systemUi = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
                                    } else {
                                            systemUi = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                                    }
                                    window.getDecorView().setSystemUiVisibility(systemUi);
                            }

                            // The activity may have started finishing while the view was built.
                            // Showing a dialog on it can throw, so this returns before show
                            // without a listener callback.
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                    AdLog.e(TAG, "Activity destroyed before dialog show");
                                    return;
                            }
                            dialog.show();

                            if (dialog.getWindow() != null) {
                                    // Gives the dialog's decor focus so key events reach the
                                    // dialog's key listener.
                                    dialog.getWindow().getDecorView().requestFocus();
                            }

                            adView.setOpen(true);
                            adView.buildLayout();

                            // Posted before isShowing is set. On the refresh task's side, the ad
                            // counts as shown only after this method returns.
                            scheduleRefresh();

                            isShowing = true;
                            AdScheduler.instance.add(new AdScheduler.Entry(this));
                            AdLog.d(TAG, "show ad success");
                            AdLogger.reportStatus(activity, 3, 0, "Advista ad show success + c_requestId = "+this.bidInfo.getClickUrl() + " sposId = " + this.sposId+" adType = "+this.spaceScene+"aeCpm = "+this.bidInfo.getIconSize());
                    }
            } catch (Exception e) {
                    AdLogger.logError("TemplateAd", e);
                    AdLogger.reportStatus(activity, 3, -1, ErrorFormatter.format(e));
            }
    }

    
    /**
     * Only a shown, undestroyed ad can close. Closing always ends with destroy, so a closed ad
     * cannot be shown again.
     */
    public void closeAd() {
        try {
                if (isDestroyed) {
                        AdLog.e(TAG, "closeAd error,ad has destroyed");
                        return;
                }
                if (!isShowing) {
                        AdLog.e(TAG, "closeAd error,ad is not showing");
                        return;
                }

                // The dialog exists only for showAd. For a container show, the next block detaches
                // the view from its parent.
                if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                }

                if (adView != null) {
                        if (adView.getParent() != null) {
                                ((ViewGroup) adView.getParent()).removeView(adView);
                                adView.setOpen(false);
                        }

                        AdLog.d(TAG, "closeAd success");
                        isShowing = false;

                        // Puts back the window callback that showInContainer replaced, if it is
                        // still installed.
                        restoreCallback();
                }

                if (adListener != null) {
                        // Fired before destroy, because destroy nulls adListener.
                        adListener.onAdClosed();
                }

                destroy();
        } catch (Exception e) {
                AdLogger.logError("TemplateAd", e);
        }
    }

    /**
     * Picks the delay for the scene from AdConfig2 and posts an AdRefreshTask on handler. Feeds
     * get a delay but nothing is posted. Incentive has no case, so it keeps the previous
     * refreshDelayMs, 0 on first show, and posts at once. Example: interstitial posts after
     * AdConfig2.interstitialDelay ms.
     */
    public void scheduleRefresh() {
        try {
                switch (spaceScene) {
                        case splash:
                                refreshDelayMs = AdConfig2.splashDelay;
                                break;
                        case interstitial:
                                refreshDelayMs = AdConfig2.interstitialDelay;
                                break;
                        case feeds:
                                refreshDelayMs = AdConfig2.feedsDelay;
                                break;
                }
                if (spaceScene != BidRequestEntity.SpaceScene.feeds) {
                        handler.postDelayed(new AdRefreshTask(this), (long) refreshDelayMs);
                }
        } catch (Exception e) {
                AdLogger.logError("TemplateAd", e);
        }
    }

    /**
     * Requires adView and touchHandler to be set. Exposure is reported first when missing, so a
     * click is never logged before its exposure.
     */
    public final void onContainerClick() {
        logData.putParam("click_scene", adView.clickScene.value);
        AdLog.d(TAG, "ad onSensorChanged");
        if (!isExposed) {
                reportExposure();
        }
        AdLogger.reportEvent(logData.buildLogJson(), 8, 1, 0, 0, activity);
        touchHandler.handleClick(touchDownX, touchDownY, touchUpX, touchUpY);
        // Only when the session accepts the click is it tracked and passed to the listener.
        if (adSession.handleClick(touchDownX, touchDownY, touchUpX, touchUpY)) {
                AdLogger.trackEvent(activity, 8, 3, 0, "");
                if (adListener != null) {
                        adListener.onAdClicked();
                }
        }
    }

    /**
     * Always true here; not final, so subclasses may override it.
     */
    public boolean canShow() {
        return true;
    }

    /**
     * Readies the view without showing it. Unlike bindActivity, it does not lock orientation or
     * release an existing view, and it only fills activity from the weak reference when none is
     * bound.
     */
    public final void prepareView() {
            if (activity == null && activityRef != null) {
                    activity = (Activity) activityRef.get();
                    registerActivityCallbacks();
            }
            
            // A DeepLinkHandler needs the activity and the bid, so it is skipped while either is
            // missing.
            if (touchHandler == null && activity != null && bidInfo != null) {
                    touchHandler = new DeepLinkHandler(activity, bidInfo, adSession, logData);
            }

            if (adView == null) {
                    createAdView(this);
                    if (adView != null) {
                        if (viewTracker != null) {
                            adView.videoPreloader = viewTracker;
                        }
                    }
                    if (adView != null) adView.loadResources();
            }
    }

    /**
     * Shows the ad inside the given container. It takes the bound activity or else the weak
     * reference, and fails with 70009 through the listener alone when neither is usable.
     */
    public final void showInContainer(ViewGroup container) {
            Activity targetActivity = activity;
            if (targetActivity == null && activityRef != null) {
                    targetActivity = (Activity) activityRef.get();
            }
            if (targetActivity == null || targetActivity.isFinishing() || targetActivity.isDestroyed()) {
                    AdLog.e(TAG, "show ad error: activity is null or destroyed");
                    if (adListener != null) {
                            adListener.onShowError(70009, AdErrorCodes.MESSAGES.get(70009));
                    }
                    return;
            }

            // Feeds ads do not bind, so for them the activity field, orientation and current view
            // stay as they were. Other scenes rebind, which locks orientation and drops the old
            // view.
            if (spaceScene != BidRequestEntity.SpaceScene.feeds) {
                    bindActivity(targetActivity);
            }

            AdLogger.reportEvent(logData.buildLogJson(), 7, 0, 0, 0, activity);

            try {
                    if (!TemplateAdUtils.isValid(bidInfo.template)) {
                            AdLog.e(TAG, "show ad error errCode:60001,msg:" + AdErrorCodes.MESSAGES.get(60001));
                            if (adListener != null) {
                                    adListener.onShowError(60001, AdErrorCodes.MESSAGES.get(60001));
                            }
                            AdLogger.reportError(activity, logData.buildLogJson(), 60001);
                            AdLogger.reportStatus(activity, 3, -1, AdErrorCodes.MESSAGES.get(60001));
                            return;
                    }

                    if (isDestroyed) {
                            AdLog.e(TAG, "show ad error errCode:70005,msg:" + AdErrorCodes.MESSAGES.get(70005));
                            if (adListener != null) {
                                    adListener.onShowError(70005, AdErrorCodes.MESSAGES.get(70005));
                            }
                            AdLogger.reportError(activity, logData.buildLogJson(), 70005);
                            AdLogger.reportStatus(activity, 3, -1, AdErrorCodes.MESSAGES.get(70005));
                            return;
                    }

                    // Incentive ads need the fullscreen dialog, so they are refused here with
                    // 70008.
                    if (spaceScene == BidRequestEntity.SpaceScene.incentive) {
                            AdLog.e(TAG, "show ad error errCode:70008,msg:" + AdErrorCodes.MESSAGES.get(70008));
                            if (adListener != null) {
                                    adListener.onShowError(70008, AdErrorCodes.MESSAGES.get(70008));
                            }
                            AdLogger.reportError(activity, logData.buildLogJson(), 70008);
                            AdLogger.reportStatus(activity, 3, -1, AdErrorCodes.MESSAGES.get(70008));
                            return;
                    }

                    if (isShowing) {
                            AdLog.e(TAG, "show ad error errCode:70006,msg:" + AdErrorCodes.MESSAGES.get(70006));
                            if (adListener != null) {
                                    adListener.onShowError(70006, AdErrorCodes.MESSAGES.get(70006));
                            }
                            AdLogger.reportError(activity, logData.buildLogJson(), 70006);
                            AdLogger.reportStatus(activity, 3, -1, AdErrorCodes.MESSAGES.get(70006));
                            return;
                    }

                    // The container is checked after the scene and showing checks, so a null
                    // container with another fault reports that fault instead.
                    if (container == null) {
                            AdLog.e(TAG, "show ad error errCode:70001,msg:" + AdErrorCodes.MESSAGES.get(70001));
                            if (adListener != null) {
                                    adListener.onShowError(70001, AdErrorCodes.MESSAGES.get(70001));
                            }
                            AdLogger.reportError(activity, logData.buildLogJson(), 70001);
                            AdLogger.reportStatus(activity, 3, -1, AdErrorCodes.MESSAGES.get(70001));
                            return;
                    }
                    // Same expiry rule as showAd: the ad is destroyed as well as rejected.
                    if (System.currentTimeMillis() - loadedAtMillis > expireMillis) {
                            AdLog.e(TAG, "show ad error errCode:70002,msg:" + AdErrorCodes.MESSAGES.get(70002));
                            if (adListener != null) {
                                    adListener.onShowError(70002, AdErrorCodes.MESSAGES.get(70002));
                            }
                            AdLogger.reportError(activity, logData.buildLogJson(), 70002);
                            AdLogger.reportStatus(activity, 3, -1, AdErrorCodes.MESSAGES.get(70002));
                            destroy();
                            return;
                    }
                    if (adView == null) {
                            createAdView(this);
                            if (adView != null) {
                                if (viewTracker != null) {
                                    adView.videoPreloader = viewTracker;
                                }
                            }
                            if (adView != null) adView.loadResources();
                    }
                    if (adView != null) {
                            adView.setClickable(true);
                            // Anything already in the container is removed first, so the ad
                            // replaces it.
                            container.removeAllViews();
                            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            container.addView(adView, lp);
                            adView.setOpen(true);
                            adView.buildLayout();
                            // Only the container path calls onAdShown on the view.
                            adView.onAdShown();

                            scheduleRefresh();
                            
                            // Non-feed ads wrap the activity's window callback to intercept its events
                            if (spaceScene != BidRequestEntity.SpaceScene.feeds) {
                                try {
                                    if (activity != null && activity.getWindow() != null) {
                                        // Wraps once per show. The original callback is kept so
                                        // restoreCallback can reinstate it, and a second wrap
                                        // would capture the wrapper as the original.
                                        if (wrappedCallback == null) {
                                            originalCallback = activity.getWindow().getCallback();
                                            wrappedCallback = new AdWindowCallback(this, originalCallback);
                                            activity.getWindow().setCallback(wrappedCallback);
                                        }
                                    }
                                } catch (Exception ex) {}
                            }

                            isShowing = true;
                            AdScheduler.instance.add(new AdScheduler.Entry(this));
                            AdLog.d(TAG, "show ad success");
                            AdLogger.reportStatus(activity, 3, 0, "Advista ad show success + c_requestId = "+this.bidInfo.getClickUrl() + " sposId = " + this.sposId+" adType = "+this.spaceScene+"aeCpm = "+this.bidInfo.getIconSize());
                    }
            } catch (Exception e) {
                    AdLogger.logError("TemplateAd", e);
                    AdLogger.reportStatus(activity, 3, -1, ErrorFormatter.format(e));
            }
    }

    /**
     * Called from the ON_PAUSE observer method; view errors are logged, not thrown.
     */
    public void pause() {
            try {
                    if (adView != null) adView.pauseAd();
            } catch (Exception e) {
                    AdLogger.logError("TemplateAd", e);
            }
    }

    public void resume() {
            try {
                    if (adView != null) adView.resumeAd();
            } catch (Exception e) {
                    AdLogger.logError("TemplateAd", e);
            }
    }

    /**
     * Needs adView for its measured size. isExposed is set only after the session and listener
     * calls, so an exception there leaves the ad unexposed.
     */
    public final void reportExposure() {
            if (isExposed) return;
            adSession.reportExposure(adView.getWidth(), adView.getHeight());
            if (adListener != null) {
                    adListener.onAdExposure();
            }
            AdLog.d(TAG, "ad exposure success");
            isExposed = true;
    }

    /**
     * Runs the same click flow as onContainerClick, but tolerates a null adView and a null
     * adSession. touchHandler must still be set.
     */
    @Override
    public void onComplete() {
            if (adView != null) {
                    logData.putParam("click_scene", adView.clickScene.value);
            }
            if (!isExposed) {
                    reportExposure();
            }
            AdLogger.reportEvent(logData.buildLogJson(), 8, 1, 0, 0, activity);
            touchHandler.handleClick(touchDownX, touchDownY, touchUpX, touchUpY);
            
            // adSession is cleared in destroy()
            if (adSession != null) {
                if (adSession.handleClick(touchDownX, touchDownY, touchUpX, touchUpY)) {
                        AdLogger.trackEvent(activity, 8, 3, 0, "");
                        if (adListener != null) {
                                adListener.onAdClicked();
                        }
                }
            } else {
                // With no session left to judge the click, it is tracked and passed to the
                // listener unconditionally.
                AdLogger.trackEvent(activity, 8, 3, 0, "");
                if (adListener != null) {
                        adListener.onAdClicked();
                }
            }
    }

    /**
     * The listener hears the skip before closeAd, which destroys the ad and nulls the listener.
     */
    public final void onSkip() {
            if (adListener != null) {
                    adListener.onAdSkipped();
            }
            AdLog.d(TAG, "ad onSkipClicked");
            AdLogger.reportEvent(logData.buildLogJson(), 8, 1, 1, 0, activity);
            closeAd();
    }

    @Override
    public void onClose() {
    }

    /** The view's reward countdown has run out; the reward scene grants it. */
    public void onReward() {
    }

    /** The ad's video has played to its end; the reward scene tells its listener. */
    public void onVideoComplete() {
    }

    /**
     * Stamps the load start on logData and marks LOADING before handing off. The response handler
     * receives the session's result.
     */
    public final void load() {
            AdLog.d(TAG, "ad start load");
            logData.startTime = System.currentTimeMillis();
            loadState = LoadState.LOADING;
            adSession.load(new AdLoadResponseHandler(this));
    }

    public TemplateAdHandler getController() {
        return controller;
    }

    /**
     * newActivity must be non-null. The previous host is unhooked first and its orientation
     * restored if it is still alive. Example: a host requesting portrait has that value saved, is
     * locked with SCREEN_ORIENTATION_LOCKED, and gets portrait back on rebind or destroy.
     */
    public final void bindActivity(Activity newActivity) {
            if (this.activity != null) {
                    unbindActivity(this.activity);
                    try {
                            if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                                    this.activity.setRequestedOrientation(savedOrientation);
                            }
                    } catch (Exception ignored) {}
            }

            // The old view belongs to the old activity, so it is released; the next show creates
            // one for the new host.
            if (adView != null) {
                    try {
                            adView.release();
                    } catch (Exception ignored) {}
                    adView = null;
                    
            }

            this.activity = newActivity;
            // Saved before locking, or the lock itself would be saved and later restored.
            this.savedOrientation = newActivity.getRequestedOrientation();

            newActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            
            registerActivityCallbacks();
            
            if (touchHandler != null) {
                    touchHandler.release();
            }
            // The click handler holds the activity, so it is rebuilt for the new one after the old
            // one is released.
            touchHandler = new DeepLinkHandler(newActivity, bidInfo, adSession, logData);
            
            AdLog.d(TAG, "bindActivity: " + newActivity.getClass().getSimpleName());
    }

    /**
     * Removes whichever hook registerActivityCallbacks installed, the observer or the application
     * callbacks. A null activity is ignored.
     */
    public final void unbindActivity(Activity oldActivity) {
            if (oldActivity == null) return;
            
            if (oldActivity instanceof LifecycleOwner) {
                    try {
                            ((LifecycleOwner) oldActivity).getLifecycle().removeObserver(this);
                    } catch (Exception ignored) {}
            }
            
            unregisterActivityCallbacks(oldActivity);
            
            // Clearing this lets a later registerActivityCallbacks register again for the same
            // activity.
            if (lifecycleActivity == oldActivity) {
                    lifecycleActivity = null;
            }
    }

    /**
     * lifecycleCallbacks is cleared in finally even if unregistering throws. If the activity has
     * no Application, the method returns and the field is left as is.
     */
    public final void unregisterActivityCallbacks(Activity target) {
            if (this.lifecycleCallbacks != null && target != null) {
                    Application app = target.getApplication();
                    if (app == null) return;
                    try {
                            app.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
                    } catch (Exception ignored) {
                    } finally {
                            this.lifecycleCallbacks = null;
                    }
            }
    }

    /**
     * Marks the ad as exposed so reportExposure will not fire later, and reports 70004.
     */
    public final void onContainerTooSmall() {
            AdLog.d(TAG, "ad onContainerSmall can not exposure");
            isExposed = true;
            if (adListener != null) {
                    adListener.onShowError(70004, AdErrorCodes.MESSAGES.get(70004));
            }
            AdLogger.reportError(this.activity, logData.buildLogJson(), 70004);
    }

    /**
     * Registers at most once per activity, dropping the hook on any previously tracked one.
     * LifecycleOwner hosts drive the annotated methods at the end of this class. Other hosts get
     * AdActivityLifecycle on the Application, which holds the activity only weakly.
     */
    public final void registerActivityCallbacks() {
            if (this.activity == null) return;
            
            if (this.lifecycleActivity == this.activity) return;
                    
            if (this.lifecycleActivity != null) {
                    unbindActivity(this.lifecycleActivity);
            }

            if (this.activity instanceof LifecycleOwner) {
                    ((LifecycleOwner) this.activity).getLifecycle().addObserver(this);
                    this.lifecycleActivity = this.activity;
            } else {
                    // Drops any earlier application callbacks so two registrations never coexist.
                    unregisterActivityCallbacks(this.activity);
                    Activity target = this.activity;
                    Application app = target.getApplication();
                    if (app != null) {
                            WeakReference ref = new WeakReference(target);
                            this.lifecycleCallbacks = new AdActivityLifecycle(this, ref);
                            app.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
                    }
                    this.lifecycleActivity = this.activity;
            }
    }

    /**
     * If another component has since replaced the window callback, it is left in place. Both
     * fields are cleared whatever happens, so the next container show wraps again.
     */
    public final void restoreCallback() {
            try {
                    if (activity != null && activity.getWindow() != null) {
                            if (wrappedCallback != null) {
                                // Only restore if we're still using our callback
                                if (activity.getWindow().getCallback() == wrappedCallback) {
                                    activity.getWindow().setCallback(originalCallback);
                                }
                            }
                    }
            } catch (Exception ex) {} 
            finally {
                wrappedCallback = null;
                originalCallback = null;
            }
    }

    /**
     * Tears the ad down in order: UI, orientation, pending work, hooks, then references. Repeat
     * calls find most fields already null and skip them, and isDestroyed makes later shows fail
     * with 70005.
     */
    public final void destroy() {
            try {
                    if (dialog != null) {
                            if (dialog.isShowing()) {
                                    dialog.dismiss();
                            }
                            dialog = null;
                    }
                    if (adView != null) {
                            // isShowing is cleared here only when a view exists.
                            isShowing = false;
                            restoreCallback();
                            adView.release();
                            adView = null;
                    }
                    
                    try {
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                    activity.setRequestedOrientation(savedOrientation);
                            }
                    } catch (Exception e) {
                            AdLogger.logError("TemplateAd", e);
                    }
                    isDestroyed = true;
                    isFinished = false;
                    
                    if (handler != null) {
                            // Removes every pending message, including a posted refresh task, so
                            // none runs on a destroyed ad.
                            handler.removeCallbacksAndMessages(null);
                            handler = null;
                    }
                    
                    unbindActivity(activity);
                    
                    if (touchHandler != null) {
                        touchHandler.release();
                        touchHandler = null;
                    }
                    
                    // Removed with a new Entry for this ad, mirroring how the show methods add it.
                    AdScheduler.instance.remove(new AdScheduler.Entry(this));
                    
                    adListener = null;
                    activity = null;
                    activityRef = null;
                    
                    if (adSession != null) {
                        // The session's references are cut before it is dropped, since its pending
                        // callbacks may still run.
                        adSession.adListener = null;
                        adSession.loadCallback = null;
                        adSession.logData = null;
                        adSession.context = null;
                        adSession = null;
                    }
                    
                    if (viewTracker != null) {
                        viewTracker.release();
                        viewTracker = null;
                    }
                    
                    bidInfo = null;
                    adConfig = null;
                    
            } catch (Exception e) {
                    AdLogger.logError("TemplateAd", e);
            }
            // Outside the try, so it logs even when teardown threw.
            AdLog.d(TAG, "ad destroy requestId = " + requestId + " type = " + spaceScene.value);
    }

    /**
     * Called through androidx lifecycle only for LifecycleOwner hosts registered in
     * registerActivityCallbacks.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
            AdLog.e(TAG, "ad onActivityPause");
            pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
            AdLog.e(TAG, "ad onActivityResume");
            resume();
    }

    /**
     * Destroys the ad together with its host, which also restores the window callback and removes
     * the lifecycle hooks.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
            try {
            destroy();
        } catch (Exception e) {
            AdLogger.logError("TemplateAd", e);
        }
    }
}
