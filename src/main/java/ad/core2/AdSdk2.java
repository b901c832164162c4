/*
 * Runs a one-time SDK startup and holds ad loading until it ends. initialize checks its arguments
 * and claims the initializing flag under lock. It then sets up crash handling, preferences and
 * logging, and posts an init request. A successful reply is copied into global config and device
 * params, and, sometimes after OAID steps, finishInit sets initialized and tells the stored
 * callback on the main thread. Each failure after the flag is claimed clears it and wakes threads
 * blocked in waitForInit. The four ad loaders run on the shared executor, wait up to five seconds
 * for startup, tag the request with a fresh id and build the matching ad type.
 */
package ad.core2;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sollalin.entity.AdErrorCodes;
import com.sollalin.entity.InitResponse;
import com.sollalin.log.AdLog;
import com.sollalin.mob.ad.FeedsAd;
import com.sollalin.mob.ad.PopupAd;
import com.sollalin.mob.ad.RewardVideoAd;
import com.sollalin.mob.ad.SplashAd;
import com.sollalin.util.DeviceUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import reporting.AdLogger;
import ad.analytics.SdkModules;
import com.sollalin.entity.AdConfig2;
import ad.crash.CrashHandler2;
import ad.executor.TaskExecutor;
import listener.AdListener2;
import listener.RewardLoadListener2;
import ad.net.HttpClient;
import com.elrinor.core.utils.Config;
import ad.template.AdRequestBuilder;
import ad.template.AdScheduler;
import ad.template.InitResponseParser;
import ui.ErrorFormatter;
import ad.util.LocalDataPrefs;
import ad.util.OaidProvider;
import app.device.oaid.OaidLoader;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Advista广告SDK类
 * 提供SDK初始化和广告加载功能的入口点
 */
public class AdSdk2 {

    // SDK版本号
    private static final String ADVISTA_SDK_VERSION = "1.9.0";
    // 单例实例
    public static volatile AdSdk2 instance;
    // 初始化状态标志
    public static volatile boolean initialized = false;
    // 是否正在初始化
    public static volatile boolean initializing = false;
    // 同步锁
    public static final Object lock = new Object();
    // 调试模式开关
    public static boolean debugMode = true;
    // 应用上下文
    public volatile Context appContext;
    // 线程池执行器
    public static final TaskExecutor executor = new TaskExecutor();
    // 主线程Handler
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 初始化开始时间
    public long initStartTime;
    // 是否启用崩溃处理
    public volatile boolean crashHandlerEnabled = true;
    // 配置摘要信息
    public String configSummary;
    // Callback of the running initialize, told of success when finishInit runs
    private volatile InitCallback initCallback;

    /** The application context that initialize set, or null before it. */
    public Context getContext() {
        return appContext;
    }

    /**
     * 获取SDK单例实例
     */
    public static AdSdk2 getInstance() {
        // Double-checked locking: the unlocked read keeps the common path free of the monitor, and
        // the volatile field lets the second check inside the lock see an instance built by
        // another thread.
        if (instance == null) {
            synchronized (AdSdk2.class) {
                if (instance == null) {
                    instance = new AdSdk2();
                }
            }
        }
        return instance;
    }

    /**
     * 获取SDK版本号
     * @return SDK版本号
     */
    public static String getVersion() {
        return ADVISTA_SDK_VERSION;
    }

    /**
     * 初始化AdvistaSdk（带默认选项）
     * @param appId 应用ID
     * @param application Application实例
     * @param callback 初始化回调
     */
    public void initializeWithDefaults(String appId, Application application, InitCallback callback) {
        initialize(appId, application, null, callback);
    }

    /**
     * 初始化AdvistaSdk（带选项）
     * @param appId 应用ID
     * @param application Application实例
     * @param options 初始化选项
     * @param callback 初始化回调
     */
    public void initialize(final String appId, final Application application, InitOptions options, final InitCallback callback) {
        try {
            // 加载原生库
            System.loadLibrary("advista");
            
            // finishInit subtracts this value to report how long startup took, so it must be set
            // before any asynchronous step begins.
            initStartTime = System.currentTimeMillis();
            // 校验context
            if (application == null) {
                AdLog.e("ADVISTA","initialize failed,context is null");
                // Fails with 10001 before the initializing flag is touched, so no waiters need
                // waking on this path.
                runOnMain(() -> callback.onInitFailure(10001, "initialize failed,context is null"));
                return;
            }
            // 校验参数
            if (TextUtils.isEmpty(appId)) {
                runOnMain(() -> callback.onInitFailure(10001, "initialize failed,appId is null"));
                return;
            }
            // The check and the set share one lock, so two concurrent calls cannot both send the
            // request; the second is told success at once, even while the first is still running.
            synchronized (lock) {
                // 检查是否已初始化
                if (initialized || initializing) {
                    runOnMain(callback::onInitSuccess);
                    return;
                }
                initializing = true;
            }
            // The caller is told of success from finishInit; a failure reaches this callback
            // through the init request chain.
            this.initCallback = callback;

            // appContext must be set before installCrashHandler, which does nothing while it is
            // null.
            this.appContext = application.getApplicationContext();
            installCrashHandler();
            // 初始化SharedPreferences
            LocalDataPrefs.prefs = application.getSharedPreferences("jiasdk_local_data", Context.MODE_PRIVATE);
            // 初始化AdScheduler
            AdScheduler.instance.init(application.getApplicationContext());
            // 初始化SdkModules
            SdkModules.getInstance().init(application.getApplicationContext());
            // 初始化日志配置
            AdLogger.init(application);
            
            // 记录上次的配置摘要信息
            if (!TextUtils.isEmpty(configSummary)) {
                // Reports the summary left by an earlier finishInit, if one ran, before the new
                // request goes out.
                AdLogger.reportStatus(application, 1, 0, configSummary);
            }
            // 发送初始化请求
            sendInitRequest(appId, application, options, callback);
            
        } catch (Exception | UnsatisfiedLinkError e) {
            // Also reached when the native library fails to load; clearing the flag and waking
            // waiters lets blocked ad loads go on now instead of after their five-second timeout.
            initializing = false;
            wakeWaiters();
            AdLogger.logError("AdvistaSdk", e);

            AdLog.d("ADVISTA","Failed to init sdk",e);

            runOnMain(() -> callback.onInitFailure(10001,"Failed to init sdk"));
            // 记录错误日志
            AdLogger.reportStatus(application, 1, 0, ErrorFormatter.format(e));
        }
    }

    /**
     * 发送初始化请求
     */
    public final void sendInitRequest(String appId, Application application, InitOptions options, InitCallback callback) {
        // 保存应用ID
        DeviceUtils.putParam("appid", appId);
        
        try {
            JSONObject params = AdRequestBuilder.build(application, appId);

            // The success handler is InitResponseListener; a transport failure goes to
            // notifyInitFailure, which hands the caller 10001 whatever code the client reports.
            HttpClient.HttpRequest request = new HttpClient.HttpRequest(Config.BASE_URL + "/adn/v2/init");
            request.body = params.toString();
            request.onSuccess = new InitResponseListener(this, application, options, callback);
            request.onFailure = (code, message) -> notifyInitFailure(application, callback, code, message);
            request.send();

        } catch (Exception e) {
            // Building or sending failed before any response could arrive, so the flag is released
            // here or waiters would only leave by timeout.
            initializing = false;
            wakeWaiters();
            AdLogger.reportStatus(application, 1, 0, ErrorFormatter.format(e));
            AdLog.d("ADVISTA", "Failed to create init request", e);
            runOnMain(() -> callback.onInitFailure(10001, "Failed to create init request"));
        }
    }

    // 处理初始化响应
    public final void handleInitResponse(Context context, InitOptions options, InitCallback callback, String responseString) {
        try {
            // 解析初始化响应
            InitResponse initResponse = InitResponseParser.parse(responseString);
            
            // 设置CDN日志主机
            if (!TextUtils.isEmpty(initResponse.logHost)) {
                // This runs before the code is checked, so even a rejected response updates the
                // log host.
                AdConfig2.logHost = initResponse.logHost;
            }

            // Code 0 means the server accepted the app; any other code ends startup as a failure.
            if (initResponse.code == 0) {
                // 生成会话ID
                DeviceUtils.sessionId = UUID.randomUUID().toString();
                // 记录当前时间戳
                DeviceUtils.initTime = System.currentTimeMillis();
                // 首次记录onetime
                if (TextUtils.isEmpty(DeviceUtils.getOnetime())) {
                    // Written only while empty, so the first value stays in place on later
                    // successful inits.
                    DeviceUtils.saveParam("onetime", "" + System.currentTimeMillis());
                }
                // Installs again on the main thread; the handler's own check keeps it from
                // chaining to itself.
                runOnMain(this::installCrashHandler);

                // 保存IP地址
                if (!TextUtils.isEmpty(initResponse.ip)) {
                    // With an IP in the response the config is applied at once; without one, an
                    // OAID fetch runs first and ConfigApplyCallback applies the same config
                    // whichever way the fetch ends.
                    DeviceUtils.saveParam("ip", initResponse.ip);
                    // 应用初始化配置
                    applyInitConfig(context, initResponse);
                } else {
                    // 获取OAID后再应用配置
                    OaidProvider.fetchOaid(new ConfigApplyCallback(this, context, options, initResponse));
                }
            } else {
                // On a non-zero server code the caller gets the code mapped by
                // AdErrorCodes.toInitErrorCode, not the fixed 10001 used for local failures.
                initializing = false;
                wakeWaiters();
                // 初始化失败
                AdLogger.reportStatus(context, 1, 0, AdErrorCodes.getMessage(initResponse.code));
                // The callback here is the one passed in; from initialize that is the
                // caller's callback.
                runOnMain(() -> reportInitResult(callback,initResponse));
                // 记录错误日志
                AdLogger.logInitFailure(context, AdErrorCodes.getMessage(initResponse.code));
            }
        } catch (Exception e) {
            // Parsing or setup threw; startup is dropped with 10001, and the error is reported
            // with status -1 and also logged as an init failure.
            initializing = false;
            wakeWaiters();
            AdLogger.reportStatus(context, 1, -1, ErrorFormatter.format(e));
            AdLogger.logError("AdvistaSdk", e);
            AdLog.d("ADVISTA", "Error processing initialization response", e);
            runOnMain(() -> callback.onInitFailure(10001, "Initialization response processing failed"));
            AdLogger.logInitFailure(context, "Response processing error: " + e.getMessage());
        }
    }

    /**
     * 应用初始化配置
     */
    public final void applyInitConfig(Context context, InitResponse initResponse) {
        // 保存应用ID
        DeviceUtils.putParam("appid", initResponse.appInfo.appId);
        // 设置中国日志广告收集
        AdConfig2.adLogEnabled = initResponse.sdkConfig.adLogEnabled;
        // 设置BI数据采集功能开关
        AdConfig2.biEnabled = initResponse.sdkConfig.biEnabled;
        // 设置SDK日志采集功能开关
        AdConfig2.sdkLogEnabled = initResponse.sdkConfig.sdkLogEnabled;
        // 设置BI数据采集URL
        AdConfig2.biUrl = initResponse.sdkConfig.biUrl;
        // 设置BI错误数据采集按钮 - 准点数据采集
        AdConfig2.biErrorEnabled = initResponse.sdkConfig.biErrorEnabled;
        // 设置BI用户交互事件采集按钮 - 实时数据采集
        AdConfig2.biEventEnabled = initResponse.sdkConfig.biEventEnabled;
        // 设置BI用户交互事件采集名单
        AdConfig2.biEventList = initResponse.sdkConfig.biEventList;
        // 设置CDN日志
        AdConfig2.cdnLogEnabled = initResponse.sdkConfig.cdnLogEnabled;
        // 设置Vista日志
        AdConfig2.vistaLogEnabled = initResponse.sdkConfig.vistaLogEnabled;
        
        // 设置是否允许获取应用列表
        if (AdConfig2.canGetAppList) {
            // The server value applies only while the local flag is on, so the server can switch
            // app-list access off but not on: local true with server false gives false, and local
            // false with server true stays false.
            AdConfig2.canGetAppList = initResponse.appInfo.canGetAppList;
        }
        
        // 设置允许解码方式
        if (!TextUtils.isEmpty(initResponse.decodeTypes)) {
            // A comma list such as "a,b" becomes the fixed-size list [a, b]; an empty or null
            // value keeps the previous list.
            AdConfig2.decodeTypes = Arrays.asList(initResponse.decodeTypes.split(","));
        }
        
        // 设置漏斗点击设置
        AdConfig2.funnelClick = initResponse.appInfo.funnelClick;
        // 设置猫眼设置
        AdConfig2.catEyeSetting = initResponse.sdkConfig.catEyeSetting;
        // 设置记录请求响应时间开关
        AdConfig2.recordResponseTime = initResponse.sdkConfig.recordResponseTime;
        // 设置预加载容器超时时间
        AdConfig2.preloadTimeout = initResponse.appInfo.preloadTimeout;
        // 设置预加载等待时间
        AdConfig2.preloadWaitTime = initResponse.appInfo.preloadWaitTime;
        
        // 设置应用包名
        DeviceUtils.putParam("app_package", initResponse.appInfo.appPackage);
        // 设置应用名称
        DeviceUtils.putParam("app_name", initResponse.appInfo.appName);
        // 设置版本号
        DeviceUtils.putParam("ver", initResponse.appInfo.version);
        // 设置本地应用名称
        DeviceUtils.putParam("local_app_name", initResponse.appInfo.localAppName);
        // 设置本地应用版本
        DeviceUtils.putParam("local_app_version", null);
        // 设置本地应用包名
        DeviceUtils.putParam("local_app_package", initResponse.appInfo.localAppPackage);

        // 动态采集配置
        String logRules = initResponse.appInfo.logRules;
        String reportRules = initResponse.appInfo.reportRules;
        // Both maps are cleared and refilled while holding AdLogger.ruleLock, so other code that
        // takes the same lock never sees a half-built set.
        synchronized (AdLogger.ruleLock) {
            try {
                HashMap logRuleMap = AdLogger.logRuleMap;
                logRuleMap.clear();
                HashMap reportRuleMap = AdLogger.reportRuleMap;
                reportRuleMap.clear();
                JSONArray logRuleArray = null;
                if (!TextUtils.isEmpty(logRules)) {
                    try {
                        // A parse failure is logged and leaves this array null, while the other
                        // rules string still loads.
                        logRuleArray = new JSONArray(logRules);
                    } catch (Exception e) {
                        AdLogger.logError("LogUtils", new Exception("Failed to parse JSON array: " + logRules, e));
                    }
                }
                JSONArray reportRuleArray = null;
                if (!TextUtils.isEmpty(reportRules)) {
                    try {
                        reportRuleArray = new JSONArray(reportRules);
                    } catch (Exception e) {
                        AdLogger.logError("LogUtils", new Exception("Failed to parse JSON array: " + reportRules, e));
                    }
                }
                // Either array may be null here, when its rules string was empty or could not be
                // parsed.
                AdLogger.fillRuleMap(logRuleArray, logRuleMap);
                AdLogger.fillRuleMap(reportRuleArray, reportRuleMap);
            } catch (Exception e) {
                // Any other error empties both maps rather than keep a partial mix of old and new
                // rules.
                AdLogger.logRuleMap.clear();
                AdLogger.reportRuleMap.clear();
                AdLogger.logError("LogUtils", e);
            }
        }
        
        // 如果启用了OAID，则初始化OAID
        if (AdConfig2.canGetOaid) {
            try {
                if (context.getApplicationContext() instanceof Application) {
                    OaidLoader.initialize((Application) context.getApplicationContext());
                    // 设置OAID初始化回调
                    OaidProvider.initOaid(context, new OaidInitCallback(this, context));
                }
            } catch (Exception e) {
                AdLogger.logError("AdvistaSdk", e);
                AdLog.d("ADVISTA", "Error during OAID initialization", e);
                finishInit(context);
            }
        } else {
            // Without OAID access startup completes right away.
            finishInit(context);
        }
    }

    /**
     * 完成初始化
     */
    public final void finishInit(Context context) {
        try {
            // Flags change before waiters are woken, so any later call to waitForInit returns at
            // once through the initialized check.
            initializing = false;
            initialized = true;
            wakeWaiters();
            // Read into a local once, so the null check and the posted call use the same callback;
            // it is null if initialize never stored one.
            InitCallback cb = initCallback;
            if (cb != null) {
                runOnMain(cb::onInitSuccess);
            }
            // 记录初始化成功日志
            AdLogger.reportStatus(context, 1, 0, "");
            // 记录初始化耗时
            AdLogger.logInitDuration(context, System.currentTimeMillis() - initStartTime);
            // After the completion hook, the privacy flags are joined into configSummary, which is
            // reported now and kept in the field for a later initialize to report again.
            AdLogger.onInitComplete(context);
            // 记录配置摘要信息
            AdLogger.reportStatus(context, 1, 0,
                    configSummary = "adConfig isUsePersonalRecommend : " + AdConfig2.usePersonalRecommend + " isDebug : " + debugMode +
                    " IS_CAN_GET_GEO : " + AdConfig2.canGetGeo + " IS_CAN_GET_MAC : " + AdConfig2.canGetMac +
                    " IS_CAN_GET_APP_LIST : " + AdConfig2.canGetAppList + " IS_CAN_GET_WIFI_STATE : " + AdConfig2.canGetWifiState +
                    " IS_CAN_GET_IMEI : " + AdConfig2.canGetImei + "IS_CAN_GET_OAID : " + AdConfig2.canGetOaid +
                    " IS_CAN_GET_ANDROID_ID : " + AdConfig2.canGetAndroidId);
        } catch (Exception e) {
            // A failure here is only logged: initialized is already true and the success callback
            // may already be posted.
            AdLogger.logError("AdvistaSdk", e);
            AdLog.d("ADVISTA", "Error in init success callback", e);
        }
    }

    /**
     * 进入初始化暂停阶段，等待初始化完成或超时后继续执行。
     */
    public static boolean waitForInit() {
        // Returns false only when the waiting thread is interrupted; it returns true after a
        // five-second wait even if startup has not ended, and also when initialize was never
        // called, so callers go on loading.
        if (initialized) {
            return true;
        }
        if (initializing) {
            synchronized (lock) {
                // Checked again under the lock because startup may have ended between the unlocked
                // read and taking the lock; wakeWaiters needs the same lock, so its notify cannot
                // slip in between this check and wait.
                if (!initializing) {
                    return true;
                }
                try {
                    lock.wait(5000L);
                } catch (InterruptedException e) {
                    // Restores the interrupt status that catching the exception cleared, so code
                    // further up can still see it.
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Handles a transport failure of the init request: releases waiters, reports status -1, and
     * gives the caller 10001 with the message, or with the text stored for 60010 when the message
     * is empty.
     */
    public static void notifyInitFailure(Context context, InitCallback callback,int code, String message) {
        initializing = false;
        wakeWaiters();
        AdLogger.reportStatus(context, 1, -1, message);
        String errMsg = TextUtils.isEmpty(message) ? AdErrorCodes.MESSAGES.get(60010) : message;
        runOnMain(() -> callback.onInitFailure(10001,errMsg));
        // 记录错误日志
        AdLogger.logInitFailure(context, "");
    }

    public static void wakeWaiters() {
        synchronized (lock) {
            // notifyAll requires holding the monitor of lock, and it releases every thread waiting
            // in waitForInit, not just one.
            lock.notifyAll();
        }
    }
    
    /**
     * 在主线程执行
     */
    public static void runOnMain(Runnable runnable) {
        // Runs inline when already on the main thread so the callback is not put off to a later
        // loop turn; otherwise posts it to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void reportInitResult(InitCallback callback, InitResponse initResponse) {
        // The caller's code comes from the server code through AdErrorCodes.toInitErrorCode, and
        // the message comes from the same table.
        callback.onInitFailure(AdErrorCodes.toInitErrorCode(initResponse.code), AdErrorCodes.getMessage(initResponse.code));
    }

    /**
     * 安装崩溃处理程序
     */
    public final void installCrashHandler() {
        Context context = this.appContext;
        // Without a context there is nothing to give the handler, so installing waits until
        // initialize has set appContext.
        if (context == null) {
            return;
        }
        if (crashHandlerEnabled) {
            CrashHandler2 handler = CrashHandler2.instance;
            synchronized (handler) {
                // Skips chaining when already installed; otherwise a repeat call, as from
                // handleInitResponse, would record the handler as its own previousHandler.
                if (Thread.getDefaultUncaughtExceptionHandler() != handler) {
                    handler.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread.setDefaultUncaughtExceptionHandler(handler);
                }
                // The context is refreshed on every call, even when the handler was already
                // installed.
                handler.appContext = context.getApplicationContext();
            }
        } else {
            // With crash handling off, the shared handler is removed.
            CrashHandler2.instance.uninstall();
        }
    }

    /**
     * 加载插页广告
     * @param context 上下文
     * @param adRequest 广告请求
     * @param adListener 广告监听器
     */
    public void loadInterstitialAsync(Context context, AdRequest2 adRequest, AdListener2 adListener) {
        // Work moves to the shared executor because the load can block in waitForInit for up to
        // five seconds.
        executor.execute(() -> loadInterstitial(adListener, context, adRequest));
    }
    
    public static void loadInterstitial(AdListener2 adListener, Context context, AdRequest2 adRequest) {
        try {
            // 检查监听器是否为空
            if (adListener == null) {
                // A null listener is only logged; the load still goes ahead, and the catch block
                // below skips notifying it.
                AdLog.e("ADVISTA", AdErrorCodes.MESSAGES.get(60011));
            }
            
            // 检查是否已初始化
            if (!waitForInit()) {
                // Reached only when the wait was interrupted, so the listener gets 10003 and no ad
                // is built.
                AdErrorCodes.notifyError(10003, adListener);
                return;
            }
            
            // 生成请求ID
            String requestId = UUID.randomUUID().toString().replace("-", "");
            // The id is a random UUID with hyphens stripped, 32 hex characters, stored as
            // c_request_id in the shared device params before the ad is built.
            DeviceUtils.putParam("c_request_id", requestId);
            
            // 创建并加载插页广告
            new PopupAd(context, requestId, adRequest, adListener).load();
            
        } catch (Exception e) {
            // Any exception from tagging or building the ad lands here; the listener, if present,
            // gets 60010 with the exception's message, called on the executor thread and not
            // through runOnMain.
            AdLogger.logError("AdvistaSdk", e);
            AdLog.d("ADVISTA", "Error loading interstitial ad", e);
            if (adListener != null) {
                // 加载插页广告失败
                adListener.onLoadError(60010, "Failed to load interstitial ad: " + e.getMessage());
            }
        }
    }

    /**
     * 加载信息流广告
     * @param context 上下文
     * @param adRequest 广告请求
     * @param nativeAdListener 广告监听器
     */
    public void loadFeedsAdAsync(Context context, AdRequest2 adRequest, AdListener2 nativeAdListener) {
        // Off the caller's thread for the same reason as interstitial loading: the init wait can
        // block.
        executor.execute(() -> loadFeedsAd(nativeAdListener, context, adRequest));
    }
    
    /**
     * Same steps as loadInterstitial, ending in a FeedsAd.
     */
    public static void loadFeedsAd(AdListener2 nativeAdListener, Context context, AdRequest2 adRequest) {
        try {
            // 检查监听器是否为空
            if (nativeAdListener == null) {
                AdLog.e("ADVISTA", AdErrorCodes.MESSAGES.get(60011));
            }
            
            // 检查是否已初始化
            if (!waitForInit()) {
                AdErrorCodes.notifyError(10003, nativeAdListener);
                return;
            }
            
            // 生成请求ID
            String requestId = UUID.randomUUID().toString().replace("-", "");
            DeviceUtils.putParam("c_request_id", requestId);
            
            // 创建并加载信息流广告
            new FeedsAd(context, requestId, adRequest, nativeAdListener).load();
            
        } catch (Exception e) {
            AdLogger.logError("AdvistaSdk", e);
            AdLog.d("ADVISTA", "Error loading native ad", e);
            if (nativeAdListener != null) {
                // 通知加载失败
                nativeAdListener.onLoadError(60010, "Failed to load native ad: " + e.getMessage());
            }
        }
    }

    /**
     * 加载激励视频广告
     * @param context 上下文
     * @param adRequest 广告请求
     * @param nativeAdListener 广告监听器
     */
    public void loadRewardVideoAsync(Context context, AdRequest2 adRequest, RewardLoadListener2 nativeAdListener) {
        executor.execute(() -> loadRewardVideo(nativeAdListener, context, adRequest));
    }
    
    /**
     * Same steps as loadInterstitial, with a RewardLoadListener2 and a RewardVideoAd.
     */
    public static void loadRewardVideo(RewardLoadListener2 nativeAdListener, Context context, AdRequest2 adRequest) {
        try {
            // 检查监听器是否为空
            if (nativeAdListener == null) {
                AdLog.e("ADVISTA", AdErrorCodes.MESSAGES.get(60011));
            }
            
            // 检查是否已初始化
            if (!waitForInit()) {
                AdErrorCodes.notifyError(10003, nativeAdListener);
                return;
            }
            
            // 生成请求ID
            String requestId = UUID.randomUUID().toString().replace("-", "");
            DeviceUtils.putParam("c_request_id", requestId);
            
            // 创建并加载激励视频广告
            new RewardVideoAd(context, requestId, adRequest, nativeAdListener).load();
            
        } catch (Exception e) {
            AdLogger.logError("AdvistaSdk", e);
            AdLog.d("ADVISTA", "Error loading rewardVideo ad", e);
            if (nativeAdListener != null) {
                // 通知加载失败
                nativeAdListener.onLoadError(60010, "Failed to load rewardVideo ad: " + e.getMessage());
            }
        }
    }

    /**
     * 加载开屏广告
     * @param context 上下文
     * @param adRequest 广告请求
     * @param nativeAdListener 广告监听器
     */
    public void loadSplashAdAsync(Context context, AdRequest2 adRequest, AdListener2 nativeAdListener) {
        executor.execute(() -> loadSplashAd(nativeAdListener, context, adRequest));
    }
    
    /**
     * Same steps as loadInterstitial, ending in a SplashAd.
     */
    public static void loadSplashAd(AdListener2 nativeAdListener, Context context, AdRequest2 adRequest) {
        try {
            // 检查监听器是否为空
            if (nativeAdListener == null) {
                AdLog.e("ADVISTA", AdErrorCodes.MESSAGES.get(60011));
            }
            
            // 检查是否已初始化
            if (!waitForInit()) {
                AdErrorCodes.notifyError(10003, nativeAdListener);
                return;
            }
            
            // 生成请求ID
            String requestId = UUID.randomUUID().toString().replace("-", "");
            DeviceUtils.putParam("c_request_id", requestId);
            
            // 创建并加载开屏广告
            new SplashAd(context, requestId, adRequest, nativeAdListener).load();
            
        } catch (Exception e) {
            AdLogger.logError("AdvistaSdk", e);
            AdLog.d("ADVISTA", "Error loading splash ad", e);
            if (nativeAdListener != null) {
                // 通知加载失败
                nativeAdListener.onLoadError(60010, "Failed to load splash ad: " + e.getMessage());
            }
        }
    }
}
