/*
 * Sets up the app process. onCreate stores the singleton, registers the lifecycle tracker,
 * initialises the utilities that hold a context and starts the router. Then, only in the process
 * named after the package, it sets up the Rx error handler, the background listener, the video
 * player, crash reporting, the empty-state views, refresh headers and footers, analytics and the
 * QR encoder. Initialisers gated by isSensitiveApiAllowed stay off unless a subclass returns true,
 * and agreeSensitiveCheckSDK runs them together. The class also keeps a list of live activities
 * with a parallel list of simple names, changed by addActivity, removeActivity,
 * removeActivityByName and exitAllActivity.
 */
package com.dravator.basic.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteIndexRegistration;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ProcessUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.WebView;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.dravator.basic.common.service.OneLoginService;
import com.dravator.basic.common.service.ScanService;
import com.dravator.basic.common.utils.ManifestMetaUtils;
import com.dravator.basic.common.utils.StartTimeRecorder;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.common.widget.SmartRefreshClassicsFooter;
import com.dravator.basic.common.widget.SmartRefreshHeaderView;
import com.dravator.basic.common.widget.empty.XYErrorCallback;
import com.dravator.basic.common.widget.empty.XYNoDataCallback;
import com.dravator.basic.common.widget.empty.XYNoNetWorkCallback;
import com.dravator.basic.common.widget.empty.XYProgressCallback;
import com.dravator.module_uar.util.UarUtils;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.ForegroundCallbacks;
import com.dravator.xinhuasdk.rqcode.CodeImageUtils;
import com.dravator.xinhuasdk.smartrefresh.footer.XHClassicsFooter;
import com.dravator.xinhuasdk.utils.HToast;

import behavior.NewsBehaviorManager;

import emptyload.EmptyLoadBuilder;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lifecycle.ActivityLifecycleManager;

import microapp.MicroAppVersionStore;

import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;

/**
 * Application base class. It keeps a manual stack of activities and provides hooks for subclasses:
 * isSensitiveApiAllowed, initAnalyticsOther and initStatistic.
 */
public class BaseApplication extends Application {

    /**
     * Insertion order is kept, so the last element is the most recently added activity, which is
     * what getActivityLast returns. getActivityList hands out this same list.
     */
    public List<Activity> activities = new LinkedList<>();
    /**
     * Holds simple names only. Two activities of one class leave duplicate entries, and each
     * removal drops just one of them.
     */
    public List<String> activityNames = new ArrayList<>();

    /**
     * Assigned in onCreate; instance() returns null before that.
     */
    public static BaseApplication singleton;

    public static BaseApplication instance() {
        return singleton;
    }

    public ActivityLifecycleManager activityLifecycleTracker;

    public boolean roundImg = false;

    public String iconName;
    public boolean mediaDetailNewsListData;

    /**
     * Installed by initSmartRefresh as the default header creator for every SmartRefreshLayout;
     * the layout argument is not read.
     */
    public static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        return new SmartRefreshHeaderView(context);
    }

    public static RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        // Default footer creator, with the footer's finish duration set to 0.
        return new SmartRefreshClassicsFooter(context).setFinishDuration(0);
    }

    /**
     * Appends to both lists. Adding the same activity twice gives two entries in each list.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
        activityNames.add(activity.getClass().getSimpleName());
    }

    /**
     * Runs the initialisers gated by isSensitiveApiAllowed. With the base value false, none of
     * them initialises anything unless a subclass overrides it.
     */
    public void agreeSensitiveCheckSDK() {
        // Runs the same gated initialisers as onCreate, plus initOneLogin, without the
        // main-process check. Each enabled one runs again every time this is called.
        initOneLogin();
        initCrashReport();
        initMK();
        initStatistic();
        initHooWeb();
        initAnalytics();
        initUtilCode();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can be loaded when initialisation starts.
        MultiDex.install(base);
    }

    /**
     * 结束所有Activity
     */
    public void exitAllActivity() {
        // finish only asks each activity to close. System.exit below ends the process right away,
        // without waiting for those activities to be destroyed.
        for (Activity activity : activities) {
            activity.finish();
        }
        activityNames.clear();
        System.exit(0);
    }

    public void initRouter() {
        // Routes are registered before ARouter.init. initLaunchRoute and every later navigation
        // lookup need the router to be ready.
        RouteIndexRegistration.register();
        ARouter.init(this);
    }

    /**
     * Called from both onCreate and agreeSensitiveCheckSDK; it does nothing while
     * isSensitiveApiAllowed is false.
     */
    public final void initUtilCode() {
        if (isSensitiveApiAllowed()) {
            Utils.init((Application) getApplicationContext());
        }
    }

    /**
     * @return 最后一个Activity
     */
    @Nullable
    public Activity getActivityLast() {
        // Returns null when no activity is tracked; otherwise returns the most recently added one.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public ActivityLifecycleManager getActivityLifecycleManager() {
        return activityLifecycleTracker;
    }

    public List<Activity> getActivityList() {
        return activities;
    }

    public String getIconName() {
        return iconName;
    }

    public void initVideoPlayer() {
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        CacheFactory.setCacheManager(ProxyCacheManager.class);
        IjkPlayerManager.setLogLevel(8);
    }

    public final void initLoadingViews() {
        EmptyLoadBuilder
                .newBuilder()
                .setProgressCallback(new XYProgressCallback())
                .setNoDataCallback(new XYNoDataCallback())
                .setErrorCallback(new XYErrorCallback())
                .setNoNetworkCallback(new XYNoNetWorkCallback())
                .setDefaultIndex(4)
                .build();
    }

    public void initAnalytics() {
        String appId = "YOUR_APP_ID";
        // An empty app id skips analytics entirely, including initAnalyticsOther.
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        if (isSensitiveApiAllowed()) {
            String url = "https://analytics.example/dataCenterApi/dataPlatformLogs";
            // The behavior manager is initialised with the endpoint and app id, then started. It
            // is tagged with the channel from the UMENG_CHANNEL manifest meta-data before the
            // subclass hook runs.
            NewsBehaviorManager.getInstance().init(this, url, appId, false, 10000L, true, false);
            NewsBehaviorManager.getInstance().start();
            NewsBehaviorManager.getInstance().putProperty("$app_channel", ManifestMetaUtils.getMetaData("UMENG_CHANNEL"));
            initAnalyticsOther();
        }
    }

    public void initAnalyticsOther() {
    }

    public void initCrashReport() {
        if (isSensitiveApiAllowed()) {
            // The strategy carries the device id and model. Its crash callback adds the web view's
            // crash extra message under x5crashInfo, plus a fixed extra byte payload.
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
            strategy.setDeviceID(DeviceConfig.getDeviceIdForGeneral(this));
            strategy.setDeviceModel(Build.MODEL);
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public Map<String, String> onCrashHandleStart(
                        int crashType,
                        String errorType,
                        String errorMessage,
                        String errorStack
                ) {
                    Map<String, String> result = new LinkedHashMap<>();
                    result.put("x5crashInfo", WebView.getCrashExtraMessage(getApplicationContext()));
                    return result;
                }

                @Override
                public byte[] onCrashHandleStart2GetExtraDatas(
                        int crashType,
                        String errorType,
                        String errorMessage,
                        String errorStack
                ) {
                    try {
                        // getBytes with a charset name declares UnsupportedEncodingException, so
                        // the catch returns null.
                        return "Extra data.".getBytes("UTF-8");
                    } catch (Exception e) {
                        return null;
                    }
                }
            });
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        }
    }

    public void initHooWeb() {
        isSensitiveApiAllowed();
    }

    public void initMK() {
        isSensitiveApiAllowed();
    }

    public void initOneLogin() {
        if (isSensitiveApiAllowed()) {
            // Asks the router for the OneLoginService implementation and initialises it with this
            // application.
            ARouter.getInstance().navigation(OneLoginService.class).init(this);
        }
    }

    public void initStatistic() {

    }

    /**
     * Subclass hook, run once the router is ready: routes that a site's options add to the start.
     */
    public void initLaunchRoute() {
    }

    /**
     * Subclass hook, run after the player is set up: the site's media settings.
     */
    public void initMediaConfig() {
    }

    /**
     * Compares fully qualified names, ignoring case, against each tracked activity.
     */
    public boolean isContains(Class clazz) {
        try {
            for (Activity activity : activities) {
                if (activity.getClass().getName().equalsIgnoreCase(clazz.getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Base value false. Every initialiser that checks it stays off until a subclass returns true.
     */
    public boolean isSensitiveApiAllowed() {
        return false;
    }

    public boolean isMediaDetailNewsListData() {
        return mediaDetailNewsListData;
    }

    public boolean isRoundImg() {
        return roundImg;
    }

    public void registerActivityCallbacks() {
        ForegroundCallbacks.init(this);
        ForegroundCallbacks.getInstance().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onForeground(Activity activity) {
            }

            @Override
            public void onBackground(Activity activity) {
                // The hint toast appears only while some activity is still tracked.
                if (!BaseApplication.this.activities.isEmpty()) {
                    ToastUtils2.show(getString(R.string.background_status_hint,
                            getString(com.dravator.basic.common.R.string.app_name)));
                }
            }
        });
    }

    public final void initRxErrorHandler() {
        // RxJava errors that cannot be delivered to a subscriber go to handleRxError instead of
        // the default handler, which would crash the app.
        RxJavaPlugins.setErrorHandler(BaseApplication.this::handleRxError);
    }

    public final void initSmartRefresh() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(BaseApplication::createRefreshHeader);
        SmartRefreshLayout.setDefaultRefreshFooterCreator(BaseApplication::createRefreshFooter);
        // REFRESH_FOOTER_NOTHING is static, so this text applies to every XHClassicsFooter built
        // later.
        XHClassicsFooter.REFRESH_FOOTER_NOTHING = getString(com.dravator.basic.common.R.string.smart_footer_nothing);
    }

    public boolean isCurrentProcess(String mainProName) {
        return TextUtils.equals(mainProName, ProcessUtils.getCurrentProcessName());
    }

    public final boolean isNetworkException(Throwable t) {
        // SocketException is itself an IOException, so the IOException test already covers it.
        return (t instanceof SocketException) ||
                (t instanceof IOException) ||
                (t instanceof InterruptedException);
    }

    public final void handleRxError(Throwable error) throws Throwable {
        // An undeliverable error with a network-type cause is dropped silently, and any other
        // cause, including null, is only logged. A plain IO error is logged, and anything else is
        // printed. No error is rethrown.
        if (error instanceof UndeliverableException) {
            Throwable cause = error.getCause();
            if (cause != null && isNetworkException(cause)) {
                return;
            }
            LogUtils2.w("RxJava UndeliverableException (silenced): " + cause);
        } else if (error instanceof IOException || error instanceof SocketException) {
            LogUtils2.w("RxJava IO exception (silenced): " + error.getMessage());
        } else {
            error.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The singleton is set first, so instance() works for everything initialised below.
        singleton = this;

        activityLifecycleTracker = new ActivityLifecycleManager();
        // Registering the tracker this early lets it observe every activity created afterwards.
        registerActivityLifecycleCallbacks(activityLifecycleTracker);

        StartTimeRecorder.recordStartTime();

        AppContextProvider.init(this);
        UarUtils.init(this);

        ToastUtils2.init(this);
        HToast.init(this);

        new MicroAppVersionStore().init(this);
        initRouter();
        // initLaunchRoute comes right after initRouter, because subclass routes need ARouter to be
        // initialised.
        initLaunchRoute();

        initUtilCode();

        // Any other process of the app, whose name differs from the package name, skips the setup
        // below.
        if (isCurrentProcess(getPackageName())) {
            initRxErrorHandler();
            registerActivityCallbacks();
            initVideoPlayer();
            initMediaConfig();
            initCrashReport();
            initLoadingViews();
            initSmartRefresh();
            initAnalytics();
            initMK();
            initStatistic();
            // The QR encoder's callback is scanQrCode, which asks the ScanService route to analyse
            // the bitmap.
            CodeImageUtils.setEncoder(this::scanQrCode);
        }
    }

    public final String scanQrCode(final Bitmap bitmap) {
        return ARouter.getInstance().navigation(ScanService.class).analyse(this, bitmap);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
        // Only the first matching name is removed, so each removed activity drops one name entry.
        if (activityNames.contains(activity.getClass().getSimpleName())) {
            activityNames.remove(activity.getClass().getSimpleName());
        }
    }

    public void removeActivityByName(Class activity) {
        // Each activity whose simple name matches is finished and removed. The i-- undoes the
        // shift after removal so that the next element is not skipped. Example: with [A, B, B] and
        // B given, index 1 is removed and i goes back to 0. It then advances to 1, which now holds
        // the second B, and that is removed too.
        for (int i = 0; i < activities.size(); i++) {
            if (TextUtils.equals(activities.get(i).getClass().getSimpleName(), activity.getSimpleName())) {
                activities.get(i).finish();
                activities.remove(i);
                i--;
            }
        }
        // Only one name entry is removed, even if several activities matched above.
        if (activityNames.contains(activity.getSimpleName())) {
            activityNames.remove(activity.getSimpleName());
        }
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setMediaDetailNewsListData(boolean flag) {
        mediaDetailNewsListData = flag;
    }

    public void setRoundImg(boolean roundImg) {
        this.roundImg = roundImg;
    }

    public boolean isContains(String className) {
        try {
            for (Activity activity : activities) {
                // Matches on the end of the fully qualified name, so a simple name or any package
                // suffix finds a hit. Unlike isContains(Class), this check is case-sensitive.
                if (activity.getClass().getName().endsWith(className)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
