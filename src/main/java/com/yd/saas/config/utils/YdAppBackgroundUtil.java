/*
 * Tracks when the app moves between background and foreground by counting started activities that
 * are not dialog-like or translucent, and on a return from background may show a hot-start splash
 * ad and then an interstitial. Going to background records the time, cancels any pending state
 * check and reports recently shown ads. Coming back reports the effect of a clicked ad, then asks
 * YdStateUtil after its delay whether a notification arrived; only if none did does checkSpread
 * run. The splash is tried first, and its close, failure or absence leads to checkInterstitial.
 * Each ad load and each display is bracketed by beginRequest and endRequest on YdStateUtil, and a
 * 5-second timeout ends a display count if no close or failure arrives.
 */
package com.yd.saas.config.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.yd.saas.base.inner.YdAdTempHelper;
import com.yd.saas.base.inner.spread.YdSpreadActivity;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.rest.ReportHelper;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdInterstitial;
import com.yd.saas.ydsdk.YdSpread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class YdAppBackgroundUtil {
    /**
     * Delay of 5000 ms shared by the click-effect fallback report and by both display-end
     * timeouts.
     */
    private static final long HOT_AD_DISPLAY_END_TIMEOUT_MS = 5000L;
    /**
     * Number of started activities that are not dialog-like; a drop to 0 means background and a
     * rise to 1 means foreground.
     */
    private final AtomicInteger mActivityCounter = new AtomicInteger(0);
    /**
     * Starts false, so the first activity start after registration does not call onAppForeground;
     * only a start after a real background transition does.
     */
    private boolean mIsAppInBackground = false;
    private boolean hasInit = false;
    /**
     * Wall-clock ms of the last background transition, 0 until the first one; used for wake-up
     * thresholds and the click-effect duration.
     */
    private long backgroundTime = 0;
    private String showActivityName = "";
    private String foregroundName = "";
    private AdSource clickAdSource;
    /**
     * True while a clicked ad waits to be reported; going to background clears it so the 5-second
     * fallback report does nothing.
     */
    private boolean reportBackground = false;
    /**
     * Window in seconds for reportShowAd; 0 or less turns that report off.
     */
    private int reportWindowSeconds = 0;
    private WParams wParamsSpread;
    private YdSpread ydSpread;
    private WeakReference<Activity> activityRef;
    private WParams wParamsInterstitial;
    private YdInterstitial ydInterstitial;
    /**
     * The timeout runnables are kept so they can be removed later, and the timed-out flags record
     * that a timeout already called endRequest, so a later close or failure does not call it
     * again.
     */
    private Runnable spreadDisplayEndTimeout;
    private Runnable interstitialDisplayEndTimeout;
    private boolean spreadDisplayTimedOut;
    private boolean interstitialDisplayTimedOut;

    private YdAppBackgroundUtil() {
        // private constructor
    }

    public static YdAppBackgroundUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Registers the tracker at most once, guarded by hasInit; a null context is ignored, and any
     * Throwable is logged and leaves hasInit false, so a later call can try again.
     */
    public void registerActivityLifecycleCallbacks(Context context) {
        try {
            if (context != null) {
                if (hasInit) {
                    return;
                }
                Application application = (Application) context.getApplicationContext();
                application.registerActivityLifecycleCallbacks(new AppLifecycleTracker());
                hasInit = true;
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Sets reportWindowSeconds, which reportShowAd reads.
     */
    public void setBrtr(int brtr) {
        this.reportWindowSeconds = brtr;
    }

    public void setWakeUpParamsSpread(WParams wParamsSpread) {
        this.wParamsSpread = wParamsSpread;
    }

    public void setWakeUpParamsInterstitial(WParams wParamsInterstitial) {
        this.wParamsInterstitial = wParamsInterstitial;
    }

    /**
     * Arms the click-effect report. If the app goes to background within 5 s, reportBackground is
     * cleared and the return to foreground reports "1" with the time spent away; otherwise the
     * delayed task reports "0" with 0 ms. Passing null only clears the source.
     */
    public void setClickAdSource(AdSource clickAdSource) {
        this.clickAdSource = clickAdSource;
        if (clickAdSource != null) {
            reportBackground = true;
            // If the app has not gone to the background in time, report the click as not leading away
            DeviceUtil.postUIDelayed(HOT_AD_DISPLAY_END_TIMEOUT_MS, () -> {
                // Reads the fields when the task runs, not when it was posted, so any report made
                // in the meantime (which nulls clickAdSource) stops this one.
                if (reportBackground && this.clickAdSource != null) {
                    ReportHelper.getInstance().reportDpEffect(this.clickAdSource, "0", 0L);
                    this.clickAdSource = null;
                }
            });
        }
    }

    public void setShowActivityName(String showActivityName) {
        this.showActivityName = showActivityName;
    }

    /**
     * Called on close or failure. It reads and clears the timed-out flag, removes the pending
     * timeout, and calls endRequest only if the timeout has not already done so. Example: display
     * at 0 s, the timeout fires at 5 s and ends the count; a close at 8 s sees timedOut true and
     * skips endRequest.
     */
    private void endHotAdAndCancelTimeout(boolean isSpread) {
        try {
            boolean timedOut = isSpread ? spreadDisplayTimedOut : interstitialDisplayTimedOut;
            if (isSpread) {
                spreadDisplayTimedOut = false;
            } else {
                interstitialDisplayTimedOut = false;
            }
            cancelHotAdDisplayEndTimeout(isSpread);
            if (!timedOut) {
                YdStateUtil.getInstance().endRequest();
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Removes any earlier timeout of the same kind first, so at most one is pending per kind, and
     * resets the flag for the new display.
     */
    private void scheduleHotAdDisplayEndTimeout(boolean isSpread) {
        cancelHotAdDisplayEndTimeout(isSpread);
        if (isSpread) {
            spreadDisplayTimedOut = false;
        } else {
            interstitialDisplayTimedOut = false;
        }
        Runnable timeout = () -> {
            try {
                if (isSpread) {
                    spreadDisplayEndTimeout = null;
                    spreadDisplayTimedOut = true;
                } else {
                    interstitialDisplayEndTimeout = null;
                    interstitialDisplayTimedOut = true;
                }
                YdStateUtil.getInstance().endRequest();
            } catch (Throwable e) {
                LogcatUtil.debug(e);
            }
        };
        if (isSpread) {
            spreadDisplayEndTimeout = timeout;
        } else {
            interstitialDisplayEndTimeout = timeout;
        }
        DeviceUtil.postUIDelayed(HOT_AD_DISPLAY_END_TIMEOUT_MS, timeout);
    }

    /**
     * Nulls the field before removing the runnable, so a second cancel does nothing.
     */
    private void cancelHotAdDisplayEndTimeout(boolean isSpread) {
        Runnable r;
        if (isSpread) {
            r = spreadDisplayEndTimeout;
            spreadDisplayEndTimeout = null;
        } else {
            r = interstitialDisplayEndTimeout;
            interstitialDisplayEndTimeout = null;
        }
        if (r != null) {
            DeviceUtil.removePostUI(r);
        }
    }

    /**
     * Counts a shown hot ad as an ongoing request until it closes, fails or hits the 5-second
     * timeout.
     */
    private void startHotAdOnDisplay(boolean isSpread) {
        try {
            YdStateUtil.getInstance().beginRequest();
            scheduleHotAdDisplayEndTimeout(isSpread);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * cancelCheck drops a foreground check still pending from an earlier return, so it cannot
     * start an ad request while the app is in background.
     */
    private void onAppBackground() {
        Log.d("YdSDK-API", "onAppBackground");
        YdStateUtil.getInstance().cancelCheck();
        reportBackground = false;
        backgroundTime = System.currentTimeMillis();
        reportShowAd();
    }

    /**
     * Keeps the activity only weakly. A pending click is reported with the time spent in
     * background, e.g. background at 10000 ms and foreground at 13500 ms gives 3500. awaitNotify
     * then passes true at once if YdStateUtil is in foreground, otherwise the result after its
     * delay; only false leads to checkSpread.
     */
    private void onAppForeground(@NonNull Activity activity) {
        foregroundName = activity.getComponentName().getClassName();
        Log.d("YdSDK-API", "onAppForeground" + foregroundName + showActivityName);
        activityRef = new WeakReference<>(activity);
        if (clickAdSource != null) {
            reportBackground = false;
            ReportHelper.getInstance().reportDpEffect(clickAdSource, "1", System.currentTimeMillis() - backgroundTime);
            clickAdSource = null;
        }
        YdStateUtil.getInstance().awaitNotify(requesting -> {
            if (!requesting) {
                // Re-reads activityRef because a later foreground may have replaced it, or the
                // activity may have finished during the delay.
                Activity current = activityRef == null ? null : activityRef.get();
                if (current != null && !current.isFinishing()) {
                    checkSpread(current);
                }
            }
        });
    }

    /**
     * When a wake-up splash is due and none is pending, builds a hot YdSpread, requests it and
     * counts the request; the load listener ends that count and opens YdSpreadActivity, or
     * destroys the ad if the activity is gone. A splash already held, or none being due, goes
     * straight to the interstitial check.
     */
    private void checkSpread(Activity activity) {
        if (needWakeUpSpreadAd()) {
            if (ydSpread != null) {
                checkInterstitial();
                return;
            }
            ydSpread = new YdSpread.Builder(activity)
                    .setIsHot(true)
                    .setKey(wParamsSpread.getPlaceId())
                    .setSpreadLoadListener(ad -> {
                        YdStateUtil.getInstance().endRequest();
                        if (ydSpread != null && activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                            // The loaded ad goes to YdAdTempHelper and the request id is passed as
                            // the "id" extra for YdSpreadActivity.
                            YdAdTempHelper.getInstance().setSpreadAd(ad);
                            Intent intent = new Intent(activityRef.get(), YdSpreadActivity.class);
                            intent.putExtra("id", ydSpread.getReqId());
                            activityRef.get().startActivity(intent);
                        } else if (ydSpread != null) {
                            ydSpread.destroy();
                            ydSpread = null;
                        }
                    })
                    .setSpreadListener(new AdViewSpreadListener() {
                        @Override
                        public void onAdDisplay() {
                            startHotAdOnDisplay(true);
                        }

                        @Override
                        public void onAdClick(String url) {
                        }

                        @Override
                        public void onAdFailed(YdError errorInfo) {
                            // Ends the display count, releases the splash, then tries the
                            // interstitial.
                            endHotAdAndCancelTimeout(true);
                            if (ydSpread != null) {
                                YdAdTempHelper.getInstance().closeSpreadSpread(ydSpread.getReqId());
                                ydSpread.destroy();
                                ydSpread = null;
                                checkInterstitial();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            endHotAdAndCancelTimeout(true);
                            if (ydSpread != null) {
                                YdAdTempHelper.getInstance().closeSpreadSpread(ydSpread.getReqId());
                                ydSpread.destroy();
                                ydSpread = null;
                                checkInterstitial();
                            }
                        }
                    })
                    .build();
            ydSpread.requestSpread();
            // Matched by the endRequest in the load listener.
            YdStateUtil.getInstance().beginRequest();
        } else {
            checkInterstitial();
        }
    }

    /**
     * True only with params, a positive wake-up time, a non-empty place id, and time in background
     * strictly greater than the wake-up time, in ms. Example: wake-up 30000, background at 100000,
     * now 131000 gives 31000 > 30000, so true.
     */
    private boolean needWakeUpSpreadAd() {
        return wParamsSpread != null &&
                wParamsSpread.getWakeUpTime() > 0 &&
                !TextUtils.isEmpty(wParamsSpread.getPlaceId()) &&
                (System.currentTimeMillis() - backgroundTime > wParamsSpread.getWakeUpTime());
    }

    /**
     * Same rules as the splash check, plus a non-empty showActivityName.
     */
    private boolean needWakeUpInterstitialAd() {
        return wParamsInterstitial != null &&
                wParamsInterstitial.getWakeUpTime() > 0 &&
                !TextUtils.isEmpty(wParamsInterstitial.getPlaceId()) &&
                !TextUtils.isEmpty(showActivityName) &&
                (System.currentTimeMillis() - backgroundTime > wParamsInterstitial.getWakeUpTime());
    }

    private void checkInterstitial() {
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }
        if (!needWakeUpInterstitialAd()) {
            return;
        }
        long backgroundTimerDiff = System.currentTimeMillis() - backgroundTime;
        // The interstitial is requested only when the current activity's class name equals
        // showActivityName.
        if (backgroundTimerDiff > wParamsInterstitial.getWakeUpTime() &&
                showActivityName.equals(activityRef.get().getComponentName().getClassName())) {
            ydInterstitial = new YdInterstitial.Builder(activityRef.get())
                    .setKey(wParamsInterstitial.getPlaceId())
                    .setIsHot(true)
                    .setInterstitialListener(new AdViewInterstitialListener() {
                        @Override
                        public void onAdReady() {
                            YdStateUtil.getInstance().endRequest();
                            if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                                // Re-reads the top activity so the ad shows only if the user is
                                // still on showActivityName; otherwise it is destroyed. A null top
                                // activity keeps the previous foregroundName.
                                Activity topA = DeviceUtil.getTopActivity();
                                if (topA != null) {
                                    foregroundName = topA.getComponentName().getClassName();
                                }
                                if (ydInterstitial != null && showActivityName.equals(foregroundName)) {
                                    ydInterstitial.show(activityRef.get());
                                } else if (ydInterstitial != null) {
                                    ydInterstitial.destroy();
                                    ydInterstitial = null;
                                }
                            } else if (ydInterstitial != null) {
                                ydInterstitial.destroy();
                                ydInterstitial = null;
                            }
                        }

                        @Override
                        public void onAdFailed(YdError errorInfo) {
                            endHotAdAndCancelTimeout(false);
                            if (ydInterstitial != null) {
                                ydInterstitial.destroy();
                                ydInterstitial = null;
                            }
                        }

                        @Override
                        public void onAdDisplay() {
                            startHotAdOnDisplay(false);
                        }

                        @Override
                        public void onAdClick(String url) {
                        }

                        @Override
                        public void onAdClosed() {
                            endHotAdAndCancelTimeout(false);
                            if (ydInterstitial != null) {
                                ydInterstitial.destroy();
                                ydInterstitial = null;
                            }
                        }
                    })
                    .build();
            ydInterstitial.requestInterstitial();
            YdStateUtil.getInstance().beginRequest();
        }
    }

    /**
     * True only for a non-empty placeId equal to the configured interstitial place id; false when
     * no interstitial params are set.
     */
    public boolean checkInterstitialPlaceId(String placeId) {
        return wParamsInterstitial != null && !TextUtils.isEmpty(placeId) && placeId.equals(wParamsInterstitial.getPlaceId());
    }

    /**
     * Drains every non-null show record from ReportHelper and reports those shown within the
     * window. Example: with a 10 s window, an ad shown 4000 ms ago is sent with
     * distanceFromShowTime 4000, while one shown 12000 ms ago is removed but not sent. Null
     * entries stay in the list, and reportShowAd is called even with an empty list.
     */
    private void reportShowAd() {
        try {
            if (reportWindowSeconds > 0) {
                List<AdSource> list = ReportHelper.getInstance().getShowAd();
                if (list != null && !list.isEmpty()) {
                    List<AdSource> sources = new ArrayList<>();
                    long ts = System.currentTimeMillis();
                    for (Iterator<AdSource> iterator = list.iterator(); iterator.hasNext(); ) {
                        AdSource s = iterator.next();
                        if (s != null) {
                            long distance = ts - s.showTime;
                            if (distance < ((long) reportWindowSeconds) * 1000) {
                                s.distanceFromShowTime = distance;
                                sources.add(s);
                            }
                            // Removes the entry from the iterated list and asks ReportHelper to
                            // drop it as well, so it is not reported on a later background.
                            iterator.remove();
                            ReportHelper.getInstance().removeShowAd(s);
                        }
                    }
                    ReportHelper.getInstance().reportShowAd(sources);
                }
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Dialog-like activities are left out of the counter, so opening one does not count as
     * foreground or background. Any of wrap-content width or height, the dim-behind flag, a
     * translucent theme or a floating theme is enough; an exception also returns true.
     */
    public boolean isDialogOrTranslucentTheme(Activity activity) {
        try {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            boolean isDialogByWidth = (attrs.width == WindowManager.LayoutParams.WRAP_CONTENT);
            boolean isDialogByHeight = (attrs.height == WindowManager.LayoutParams.WRAP_CONTENT);
            boolean isDialogByDim = (attrs.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0;
            boolean isTranslucentThemeByName = checkTranslucentTheme(activity);
            boolean isDialogThemeByName = checkDialogTheme(activity);
            return isDialogByWidth || isDialogByHeight || isDialogByDim || isTranslucentThemeByName || isDialogThemeByName;
        } catch (Throwable e) {
            return true;
        }
    }

    private boolean checkDialogTheme(Activity activity) {
        // Reads the theme attribute with false as the default, then recycles the TypedArray.
        TypedArray ta = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsFloating});
        boolean isFloating = ta.getBoolean(0, false);
        ta.recycle();
        return isFloating;
    }

    private boolean checkTranslucentTheme(Activity activity) {
        TypedArray ta = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean isTranslucent = ta.getBoolean(0, false);
        ta.recycle();
        return isTranslucent;
    }

    /**
     * Only started and stopped events change state; the other callbacks do nothing.
     */
    public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        private AppLifecycleTracker() {
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            try {
                if (isDialogOrTranslucentTheme(activity)) {
                    return;
                }
                // A count of 1 means the first visible activity. mIsAppInBackground must also be
                // true, so the start that comes with the first launch does not count as a return.
                if (mActivityCounter.incrementAndGet() == 1 && mIsAppInBackground) {
                    mIsAppInBackground = false;
                    onAppForeground(activity);
                }
            } catch (Throwable e) {
                LogcatUtil.debug(e);
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            try {
                if (isDialogOrTranslucentTheme(activity)) {
                    return;
                }
                // When the last counted activity stops, the app counts as in background.
                if (mActivityCounter.decrementAndGet() == 0) {
                    mIsAppInBackground = true;
                    onAppBackground();
                }
            } catch (Throwable e) {
                LogcatUtil.debug(e);
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }

    /**
     * The instance is created when Holder is first loaded, on the first getInstance call.
     */
    public static final class Holder {
        private static final YdAppBackgroundUtil INSTANCE = new YdAppBackgroundUtil();

        private Holder() {
        }
    }
}
