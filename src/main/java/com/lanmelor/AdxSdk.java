/*
 * Static entry point that wires the SDK into the shared AdxSdk2.instance holder. init stores the
 * application context and config there, copies pool, diagnostic and tamper settings into static
 * fields of helper classes, and starts background work, using static flags so that OAID
 * preparation, the crash handler, the tamper thread and connection warm-up each start at most
 * once. The other methods read that shared state: isReady checks the stored config, buildAd and
 * preload wrap a slot in an AdDismisser, hasReadyAd looks into AdPool, and onConsentRevoked wipes
 * pool, identifier and diagnostic caches.
 */
package com.lanmelor;

import android.content.Context;
import android.os.SystemClock;

import com.lanmelor.ads.AdDismisser;
import com.lanmelor.ads.AdLog;
import com.lanmelor.ads.AdPool;
import com.lanmelor.ads.AdxSdk2;
import com.lanmelor.ads.AppInfoInitTask;
import com.lanmelor.ads.AppListPrefetcher;
import com.lanmelor.ads.ConnectionWarmer;
import com.lanmelor.ads.ConnectionWarmupState;
import com.lanmelor.ads.CrashGuard;
import com.lanmelor.ads.CrashHandler2;
import com.lanmelor.ads.DeviceIdStore;
import com.lanmelor.ads.DeviceStateReporter;
import com.lanmelor.ads.DiagReporter;
import com.lanmelor.ads.OaidProvider;
import com.lanmelor.ads.SdkInitializer;
import com.lanmelor.ads.StartupInit;
import com.lanmelor.ads.TamperCheckTask;
import com.lanmelor.ads.UserAgentLoader;
import com.lanmelor.internal.TamperGuard;

/**
 * 聚合 SDK 门面（对外入口）。
 *
 * 使用：
 *   1) Application#onCreate:
 *        AdxSdk.init(ctx, new AdxConfig.Builder().appId(APPID).debug(isDebug).build());
 *   2) 预加载（可多次）： AdxSdk.preload(slot, type);
 *   3) 拿广告：
 *        IBidAd ad = AdxSdk.buildAd(slot, type);
 *        ad.load(listener);
 *        ad.show(activity);
 */
public final class AdxSdk {

    /** SDK 版本号 */
    public static final String VERSION = "1.0.3";

    /** 应用入口初始化。调用一次即可。 */
    public static void init(Context context, AdxConfig config) {
        // Only the synchronous part is timed; the PERF log at the end subtracts this start.
        long t0 = SystemClock.elapsedRealtime();   // 同步段耗时起点
        // A null config is tolerated here and in later branches, but context must be non-null
        // because getApplicationContext is called on it.
        AdLog.debug = config != null && config.debug;
        AdxSdk2 sdk = AdxSdk2.instance;
        sdk.context = context.getApplicationContext();
        sdk.config = config;

        // The flag is set before prepare runs, so a prepare that throws is not retried by a later
        // init.
        if (!OaidProvider.prepared) {
            OaidProvider.prepared = true;
            try {
                OaidProvider.prepare(context);
            } catch (Throwable t) {
                // 异常不得抛出 init；记录日志本身也兜住
                String message = "OaidProvider prepare 异常（已兜住，不影响 init）：" + t;
                // Logging is wrapped too, so nothing thrown here can escape init.
                try {
                    AdLog.info(message);
                } catch (Throwable ignore) {}
            }
        }

        // 读取静态字段以确保 DeviceIdStore 在预计算线程启动前已加载
        String cachedId = DeviceIdStore.cachedId;
        // 设备信息后台预计算
        long precomputeStart = SystemClock.elapsedRealtime();
        DeviceIdStore.precomputeStarted = true;
        // These three threads have no started flag, so each init call launches them again.
        new Thread(new UserAgentLoader(context, precomputeStart), "lanmelor-devprep-ua").start();
        new Thread(new AppInfoInitTask(context), "lanmelor-devprep-env").start();
        new Thread(new AppListPrefetcher(context), "lanmelor-devprep-apps").start();
        StartupInit.run(context);
        AdPool.instance.start(context);

        // 池借出策略 + 频控
        if (config != null) {
            // Widened to long before multiplying so large second counts cannot overflow int: the
            // default 3600 s gives 3,600,000 ms; a window of 0 or less leaves AdPool's current
            // window unchanged.
            long windowMs = (long) config.frequencyWindowSec * 1000L;
            AdPool.timeDecay = config.poolTimeDecay;
            AdPool.frequencyCap = config.frequencyCap;
            if (windowMs > 0L) {
                AdPool.frequencyWindowMs = windowMs;
            }
        }
        AdLog.info("AdxSdk init  ver=" + VERSION + "  appId=" + (config != null ? config.appId : null) + "  debug=" + (config != null && config.debug));

        // 诊断上报 + SDK 崩溃采集（需 diagRemote 与 crashReport 均开启；已安装则不重复安装）
        if (config != null) {
            // Settings are passed through even when diagRemote is false, so DiagReporter also
            // learns the off state.
            DiagReporter.configure(context, config.diagRemote, config.diagSampleRate,
                    config.diagEndpoint, config.diagBatchSize, config.diagFlushSec);
            if (config.diagRemote && config.crashReport) {
                // Locking on CrashGuard.class keeps two concurrent init calls from both installing
                // a handler.
                synchronized (CrashGuard.class) {
                    if (!CrashGuard.installed) {
                        // Failures are swallowed; if one happens before the flag is set, installed
                        // stays false and a later init with crash reporting on tries again.
                        try {
                            Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
                            // If a CrashHandler2 is already the default, it is only marked
                            // installed, so it is not chained to itself.
                            if (current instanceof CrashHandler2) {
                                CrashGuard.installed = true;
                            } else {
                                // 保留原 handler，供链式转交
                                CrashGuard.previousHandler = current;
                                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler2());
                                CrashGuard.installed = true;
                                AdLog.info("CrashGuard 已安装（崩溃采集：仅归因 SDK 崩溃、同步落盘续投、链式回原 handler）");
                            }
                        } catch (Throwable ignore) {}
                    }
                }
            }

            // 重打包/篡改检测：后台线程执行，仅启动一次
            DeviceStateReporter.enabled = config.antiFarm;
            // The tamper flags are updated on every init, even after the check thread has started.
            TamperGuard.checkEnabled = config.tamperCheck;
            TamperGuard.enforce = config.tamperEnforce;
            if (TamperGuard.checkEnabled && !TamperGuard.started) {
                // started is set before the thread is created, so a failed thread start is
                // swallowed and not retried.
                TamperGuard.started = true;
                // The application context, not the caller's context, is handed to the long-running
                // task.
                final android.content.Context app = context.getApplicationContext();
                try { new Thread(new TamperCheckTask(app), "adx-tg").start(); } catch (Throwable ignore) {}
            }
        }

        // 连接预热：后台 daemon 线程，仅启动一次
        if (!ConnectionWarmupState.started) {
            ConnectionWarmupState.started = true;
            Thread warmThread = new Thread(new ConnectionWarmer(), "lanmelor-connwarm");
            // Daemon, so the warm-up thread does not keep the JVM from exiting.
            warmThread.setDaemon(true);
            warmThread.start();
        }

        // Runs after the static pool, diagnostic and tamper settings above are in place.
        SdkInitializer.run(context, config);

        // 同步段总耗时
        AdLog.logEvent("-", "PERF", "init 同步耗时 " + (SystemClock.elapsedRealtime() - t0)
                + "ms（OAID/设备预计算/连接预热/预热均后台异步，不计入）");
    }

    /**
     * 填充位级地板价：按 slotId 记录；slotId 为 null 或 floorFen ≤0 时忽略。
     */
    public static void setSlotFloor(String slotId, int floorFen) {
        if (slotId != null && floorFen > 0) {
            AdxSdk2.instance.slotFloors.put(slotId, floorFen);
        }
    }

    /**
     * 预加载指定 slot + AdType。
     */
    public static void preload(String slotId, AdType type) {
        AdLog.debug("preload slot=" + slotId + " type=" + type + "（宽超时确保拉下来暖缓存）");
        // The ad object is not returned and load's boolean result is ignored; the outcome goes
        // only to a PreloadListener.
        IBidAd ad = new AdDismisser(slotId, type, /*preload*/true);
        ad.load(new PreloadListener());
    }

    /** 是否可用：init() 已传入配置即 true。 */
    public static boolean isReady() { return AdxSdk2.instance.config != null; }

    /** 便捷，默认 NATIVE；需要别的类型用 buildAd(slot, type) */
    public static IBidAd buildAd(String slotId) { return new AdDismisser(slotId, AdType.NATIVE, false); }

    /**
     * 隐私撤回：清广告池缓存、设备标识缓存文件、OAID 缓存与诊断上报队列。
     */
    public static void onConsentRevoked() {
        AdPool pool = AdPool.instance;
        // Locked on the pool so clearing entries and overwriting the cache file with an empty JSON
        // object happen as one step for other code that locks the same pool.
        synchronized (pool) {
            pool.entries.clear();
            if (pool.cacheFile != null) {
                try {
                    AdPool.writeFile(pool.cacheFile, "{}");
                } catch (Throwable ignore) {}
            }
        }
        // The context exists only after init; without it the device ID file is left alone, but
        // OAID and diagnostic data are still cleared.
        Context context = AdxSdk2.instance.context;
        if (context != null) {
            try {
                DeviceIdStore.file(context).delete();
            } catch (Exception ignore) {}
        }
        OaidProvider.clear();
        DiagReporter.clear();
        AdLog.info("隐私撤权：已清标识缓存(odid/oaid记录) + MSA缓存 + 填充缓存 + 诊断上报队列，后续按门控不采不报");
    }

    /**
     * 指定 slot + AdType 取一条广告。
     */
    public static IBidAd buildAd(String slotId, AdType type) { return new AdDismisser(slotId, type, false); }

    /** 广告池是否已有该 slot+AdType 的填充（type 为 null 时按 NATIVE）。 */
    public static boolean hasReadyAd(String slotId, AdType type) {
        // The pool key is slotId, '#', then the type's string form; a null slotId becomes the text
        // null in the key.
        return AdPool.instance.get(slotId + "#" + (type == null ? AdType.NATIVE : type)) != null;
    }
}
