/*
 * Tracks every Activity in the app through Application callbacks to tell when the app as a whole
 * enters or leaves the foreground. It also pads each Activity's content view for system bars and
 * applies a night-mode overlay to it. Each resume increments foregroundCount, and the first resume
 * after the app was in the background starts a statistics session. Each pause decrements the
 * count, and when it reaches zero a check is posted on the main-thread handler 100 ms later. A
 * resume inside that window cancels the check, so moving between Activities does not end the
 * session.
 */
package app.nightmode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.core.night.NightModeView;
import com.dravator.basic.core.utils.ConfigStore;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.StatusBarUtils;

import logging.AppLogger;

import app.helper.SiteConfig;

/**
 * Full-app lifecycle tracking (all Activities)
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Resumed Activities minus paused ones; it returns to zero only if every resume is paired with
     * a pause.
     */
    public int foregroundCount = 0;
    public boolean isForeground = false;
    /**
     * Main-looper handler, so the delayed check runs on the UI thread, the same thread as the
     * lifecycle callbacks that cancel it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pending background check. It is null until the count first reaches zero and is replaced by a
     * new lambda each time after that.
     */
    public Runnable stopCheck;

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        AppLogger.d("%s - onActivityCreated", activity);
        // A non-null bundle means the Activity is being recreated from saved state, so the
        // application instance is fetched before the site configuration is prepared.
        if (savedInstanceState != null) {
            CoreApplication.instance();
        }
        SiteConfig.prepare();
        //全面处理系统挡内容的问题
        View decorView = activity.getWindow().getDecorView();
        // 监听 Insets 变化
        ViewCompat.setOnApplyWindowInsetsListener(
                (ViewGroup) decorView.findViewById(android.R.id.content),
                (v, insets) -> applyInsets(v, insets)
        );
    }

    /**
     * Pads the view left, right and bottom by the system bar insets but keeps its existing top
     * padding. For example, a 48 px bottom navigation bar gives padding (0, oldTop, 0, 48).
     * Returning CONSUMED stops the insets from being dispatched further, so child views apply none
     * of their own.
     */
    public static WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(
                systemBars.left,
                v.getPaddingTop(),
                systemBars.right,
                systemBars.bottom
        );
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        AppLogger.d("%s - onActivityStarted", activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        AppLogger.d("%s - onActivityResumed", activity);
        // Cancels a pending check, so a pause followed by this resume within 100 ms never reaches
        // onEnterBackground.
        handler.removeCallbacks(stopCheck);

        if (!isForeground) {
            isForeground = true;
            onEnterForeground();
        }
        foregroundCount++;
        // Runs on every resume, so a night-mode change made while this Activity was hidden takes
        // effect when it returns.
        applyNightMode(activity, NightModePrefs.isNightMode(activity));
        // The authenticated flag works as a one-shot pass. If it is missing, the login check page
        // opens. If it is present, it is cleared, so the next resume of this Activity needs the
        // check again.
        if (SiteConfig.isEsscEnabled()
                && activity.getLocalClassName().endsWith("ESSCMainActivity")) {
            if (!SpUtils.getBoolean(activity.getApplicationContext(), "XcESSCIsAuthenticated", false)) {
                NavigationUtils.navigateTo("/me/CHECK_USER_LOGIN");
            } else {
                SpUtils.putBoolean(activity.getApplicationContext(), "XcESSCIsAuthenticated", false);
            }
        }
        // Scan pages report the page event as true on resume and false on pause, which brackets
        // the time they are visible.
        if (isScanActivity(activity)) {
            ConfigStore.getInstance().onPageEvent("扫一扫", true);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        AppLogger.d("%s - onActivityPaused", activity);
        foregroundCount--;
        Log.d("AppLifecycle", activity.getClass().getSimpleName() + " onActivityPaused, count: " + foregroundCount + ", App is foreground: " + isForeground);

        // Zero means no Activity is resumed. The check is delayed rather than run now because the
        // next Activity's resume comes after this pause.
        if (foregroundCount == 0) {
            stopCheck = () -> checkBackground();
            handler.postDelayed(stopCheck, 100); // Delay to filter transient states
        }
        if (isScanActivity(activity)) {
            ConfigStore.getInstance().onPageEvent("扫一扫", false);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        AppLogger.d("%s - onActivityStopped", activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        AppLogger.d("%s - onActivitySaveInstanceState", activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AppLogger.d("%s - onActivityDestroyed", activity);
    }

    /**
     * Matches the exact class name, so subclasses of the two scanner Activities do not count as
     * scan pages.
     */
    public final boolean isScanActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        String activityName = activity.getClass().getName();
        return "com.dravator.zxing.ScanActivity".equals(activityName)
                || "com.huawei.hms.hmsscankit.ScanKitActivity".equals(activityName);
    }

    /**
     * Re-checks the count when the delay ends, since a resume may have arrived. isForeground
     * ensures the session is ended only once.
     */
    public final void checkBackground() {
        if (foregroundCount == 0 && isForeground) {
            isForeground = false;
            onEnterBackground();
        }
    }

    public final void onEnterForeground() {
        AppStatisticUtils.getInstance().startAppSession();
    }

    public final void onEnterBackground() {
        AppStatisticUtils.getInstance().endAppSession();
        ConfigStore.getInstance().setForegroundState(false);
    }

    // Night mode implementation
    public static ViewGroup.LayoutParams nightModeParams;

    /**
     * Looks up the overlay by its tag and ignores any tagged view that is not a NightModeView.
     * With night mode on, it adds the overlay only if none exists, and it sets the night status
     * bar with light text either way. With night mode off, it removes an existing overlay. It then
     * uses dark status text only when the bar colour is 0 (transparent) or -1 (opaque white), and
     * light text otherwise.
     */
    public static void applyNightMode(Activity activity, boolean isNightMode) {
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        View taggedView = decorView.findViewWithTag("TAG_NIGHT_MODE");
        View nightView = taggedView instanceof NightModeView ? taggedView : null;

        if (isNightMode) {
            if (nightView == null) {
                // 保持夜间遮罩始终位于最上层
                decorView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // Skipping NightModeView children stops this callback from recursing,
                        // since re-adding the overlay fires it again. Any other new child causes a
                        // remove and add that moves the overlay to the last, topmost slot.
                        if (!(child instanceof NightModeView)) {
                            View nightModeView = decorView.findViewWithTag("TAG_NIGHT_MODE");
                            if (nightModeView instanceof NightModeView) {
                                decorView.removeView(nightModeView);
                                decorView.addView(nightModeView);
                            }
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {

                    }
                });
                addNightOverlay(decorView);
            }
            StatusBarUtils.enterNightMode(activity);
            StatusBarUtils.setLightStatusText(activity);
        } else if (nightView != null) {
            decorView.removeView(nightView);
            StatusBarUtils.exitNightMode(activity);
            int color = window.getStatusBarColor();
            if (-1 == color || 0 == color) {
                StatusBarUtils.setDarkStatusText(activity);
            } else {
                StatusBarUtils.setLightStatusText(activity);
            }
        }
    }

    /**
     * Every overlay shares one static MATCH_PARENT LayoutParams, created on first use. The tag
     * lets applyNightMode and the hierarchy listener find the overlay later.
     */
    public static void addNightOverlay(ViewGroup decorView) {
        View nightOverlay = new NightModeView(decorView.getContext());
        if (nightModeParams == null) {
            nightModeParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        nightOverlay.setLayoutParams(nightModeParams);
        nightOverlay.setBackgroundResource(R.color.night_mode_bg);
        nightOverlay.setTag("TAG_NIGHT_MODE");
        decorView.addView(nightOverlay);
    }
}
