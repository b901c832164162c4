/*
 * Collects app events and caught throwables, filters them through an on/off switch and per-path
 * sampling rates, attaches a shared app and device header, and hands them to a ReportEngine or an
 * OfflineEventStore. One lazily created instance reads its settings from the stored
 * "report_config" JSON when it is built, and loadConfig can replace them later. reportEvent runs
 * shouldReport, then buildBaseInfo, and then posts the event straight to the engine or routes it
 * through dispatchEvent. Throwable reports turn the throwable into properties, and do that work
 * off the main thread when called on it. The static eventCodes map is shared by all callers and
 * copied into every header.
 */
package com.fl.saas.base.report;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fl.saas.ConfigPreferences;
import com.fl.saas.EventMessage;
import com.fl.saas.OfflineEventStore;
import com.fl.saas.PercentEventConfig;
import com.fl.saas.RandomUtil;
import com.fl.saas.ReportEngine;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;

import java.util.HashMap;
import java.util.Iterator;

import task.TaskExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

public class Reporter {

    /**
     * Keys are boxed Integer codes and values are strings. Both putEventCode and buildBaseInfo
     * guard this map with the class lock, and every entry goes into each event's library header as
     * an "ep"/"ev" pair.
     */
    private static HashMap eventCodes = new HashMap();

    /**
     * A repeated code replaces the earlier string. A null str is stored and later sent as the text
     * "null", because buildBaseInfo joins it to "".
     */
    public static synchronized void putEventCode(int code, String str) {
        HashMap hashMap = eventCodes;
        if (hashMap != null) {
            hashMap.put(code, str);
        }
    }

    /**
     * Compares the ids of the main looper's thread and the calling thread. Any failure is logged
     * and treated as not main, which sends dispatchEvent to the offline store.
     */
    private static boolean isMainThread() {
        try {
            return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
        } catch (Throwable th) {
            LogcatUtil.handleThrowable(th);
            return false;
        }
    }

    /**
     * Static, so setMaxLimitPerDay changes it for every caller; loadConfig writes -1 when the
     * config has no "report_max_limit_per_day".
     */
    public static int maxLimitPerDay = 1000;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile Reporter instance;

    private final ReportEngine handler;

    /**
     * The app and os sections are built once and kept, while the library and device sections are
     * rewritten on every buildBaseInfo call under its lock.
     */
    private JSONObject header = null;

    private final Context context;

    /**
     * Starts true, but any config that loadConfig parses in full without "report_is_open" equal to
     * 1 turns it off; crash and identify events still pass.
     */
    private boolean reportOpen = true;
    /**
     * Maps an event path to its PercentEventConfig; loadConfig replaces the whole map rather than
     * merging into it.
     */
    public HashMap percentEvents = new HashMap();

    /**
     * Keeps the application context, so the singleton never holds an Activity. An empty stored
     * config leaves the defaults in place.
     */
    private Reporter(Context ctx) {
        this.context = ctx.getApplicationContext();
        this.handler = new ReportEngine(ctx);
        this.loadConfig(ConfigPreferences.getInstance().getString("report_config", ""));
    }

    /**
     * Only the first call's context is used; later arguments are ignored.
     */
    public static Reporter getInstance(Context context) {
        if (instance == null) {
            synchronized (Reporter.class) {
                if (instance == null) {
                    instance = new Reporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing until getInstance has created the instance, so throwables reported before then
     * are dropped.
     */
    public static void reportRealTimeThrowable(Throwable th) {
        Reporter reporter = instance;
        if (reporter != null) {
            reporter.reportRealTimeThrowableAsync(th);
        }
    }

    public static void reportThrowable(Throwable th) {
        Reporter reporter = instance;
        if (reporter != null) {
            reporter.reportThrowableAsync(th);
        }
    }

    /**
     * Goes straight to dispatchEvent with an empty path, so it skips shouldReport.
     */
    public void reportIdentify() {
        dispatchEvent(new EventMessage("", "identify", buildBaseInfo(), null));
    }

    public void flush() {
        this.handler.triggerReport();
    }

    /**
     * With immediately true the event is posted with what 5 from any thread; otherwise
     * dispatchEvent chooses by thread. Events that fail shouldReport are dropped silently.
     */
    public void reportEvent(String path, String name, JSONObject properties, boolean immediately) {
        if (shouldReport(path, name)) {
            EventMessage event = new EventMessage(path, name, buildBaseInfo(), properties);
            if (immediately) {
                sendToHandler(event);
            } else {
                dispatchEvent(event);
            }
        }
    }

    /**
     * Returns a copy made by re-parsing the header text, so changes a caller makes do not reach
     * the cached header. Rebuilding the device part on each call picks up new event codes and
     * identifier values. On any error it clears the cache and returns an empty object.
     */
    private synchronized JSONObject buildBaseInfo() {
        try {
            if (header == null) {
                header = new JSONObject();
                JSONObject object = new JSONObject();
                object.put("name", DeviceUtil.getAppName());
                object.put("version", DeviceUtil.getVersionName());
                object.put("namespace", DeviceUtil.getMyPackageName());
                header.put("app", object);
                JSONObject object2 = new JSONObject();
                object2.put("name", "Android");
                object2.put("version", DeviceUtil.getDeviceSystemVersion());
                header.put("os", object2);
            }
            JSONObject object3 = new JSONObject();
            object3.put("name", "funlink");
            object3.put("version", "2.9.3");
            JSONArray array = new JSONArray();
            // Takes the same lock as putEventCode, so the map cannot change while it is being
            // iterated.
            synchronized (Reporter.class) {
                Iterator it = eventCodes.keySet().iterator();
                while (it.hasNext()) {
                    Integer num = (Integer) it.next();
                    JSONObject object4 = new JSONObject();
                    object4.put("ep", "" + num);
                    object4.put("ev", "" + ((String) eventCodes.get(num)));
                    array.put(object4);
                }
            }
            object3.put("e", array);
            header.put("library", object3);
            JSONObject object5 = new JSONObject();
            object5.put("model", DeviceUtil.getDeviceModel());
            object5.put("manufacturer", Build.MANUFACTURER);
            object5.put("type", "Android");
            object5.put("api_key", DeviceUtil.appId);
            object5.put("oaid", OaidUtils.getOaid());
            object5.put("android_id", DeviceUtil.getAndroidID());
            object5.put("customize_id", DeviceUtil.getCustomizeId());
            header.put("device", object5);
            return new JSONObject(header.toString());
        } catch (Throwable th) {
            // After a failure the header is dropped, so the next call builds it again in full.
            LogcatUtil.debug(th);
            header = null;
        }
        return new JSONObject();
    }

    /**
     * Skips the offline store even on background threads.
     */
    private void sendToHandler(EventMessage event) {
        Message message = new Message();
        message.what = 5;
        message.obj = event;
        this.handler.postMessage(message);
    }

    /**
     * Rates at or below 0 never pass and rates at or above 1 always pass, with no random draw.
     * Otherwise a draw between 0 and 1 is compared: with rate 0.25, a draw of 0.1 passes and 0.6
     * fails.
     */
    private boolean isHit(double reportHit) {
        double r;
        LogcatUtil.d("Report isHit reportHit=  hit=" + reportHit);
        if (reportHit <= 0.0) {
            return false;
        }
        if (reportHit >= 1.0) {
            return true;
        }
        r = RandomUtil.randomBetween(0.0, 1.0);
        LogcatUtil.d("Report isHit reportHit=" + r + "  hit=" + reportHit);
        if (r < reportHit) {
            return true;
        }
        return false;
    }

    /**
     * The thread name, id and main flag are read here, before any handoff, so thread_info
     * describes the reporting thread; a thread named worker-3 with id 57 gives
     * "worker-3_57_false".
     */
    private void reportThrowableAsync(Throwable th) {
        if (th == null) {
            return;
        }
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        long id = currentThread.getId();
        final boolean isMainThread = isMainThread();
        final Throwable throwable = th;
        final String str = name;
        final long j = id;
        Runnable collectAndReport = new Runnable() {
            public void run() {
                String throwableType;
                try {
                    JSONObject object = new JSONObject();
                    StackTraceElement[] stackTrace = throwable.getStackTrace();
                    String className;
                    String methodName;
                    // An empty stack trace leaves the class and method names empty.
                    if (stackTrace.length > 0) {
                        StackTraceElement element = stackTrace[0];
                        className = element.getClassName();
                        methodName = element.getMethodName();
                    } else {
                        className = "";
                        methodName = "";
                    }
                    throwableType = throwable.getClass().getName();
                    String stackTrace2 = Log.getStackTraceString(throwable);
                    String format = String.format("%s_%d_%b", str, j, isMainThread);
                    object.put("class_name", className);
                    object.put("method_name", methodName);
                    object.put("throwable_name", throwableType);
                    object.put("throwable_stack", stackTrace2);
                    object.put("thread_info", format);
                    LogcatUtil.d("ReportEngine report catch throwable:" + object.toString());
                    // Queued rather than immediate, and subject to the switch and sampling under
                    // path "event_throwable"; dispatchEvent then decides by the thread this runs
                    // on.
                    Reporter.this.reportEvent("event_throwable", "track", object, false);
                } catch (Throwable th) {
                    LogcatUtil.debug(th);
                }
            }
        };
        // On the main thread the report is collected in the background
        if (isMainThread) {
            TaskExecutor.getInstance().execute(collectAndReport);
        } else {
            // Off the main thread the work runs at once on the caller's thread.
            collectAndReport.run();
        }
    }

    /**
     * Example: for path "event_ad" with a configured rate of 0.5 and the switch open, about half
     * the calls pass; a path with no entry passes whenever the switch is open.
     */
    private boolean shouldReport(String path, String name) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
            return false;
        }
        // Crash and identify events skip the switch and the sampling
        if (TextUtils.equals("event_crash", path) || TextUtils.equals("identify", name)) {
            return true;
        }
        boolean hit = true;
        PercentEventConfig config;
        if (!TextUtils.isEmpty(path) && (config = (PercentEventConfig) this.percentEvents.get(path)) != null) {
            hit = isHit(config.reportHit);
        }
        return reportOpen && hit;
    }

    public void loadConfig(String config) {
        try {
            if (TextUtils.isEmpty(config)) {
                return;
            }
            JSONObject object = new JSONObject(config);
            // Only the exact value 1 opens reporting; a missing key or any other value closes it.
            boolean isopen = object.optInt("report_is_open", 0) == 1;
            int max = object.optInt("report_max_limit_per_day", -1);
            HashMap map = new HashMap();
            // getJSONArray throws when the key is absent, and the catch below then discards the
            // whole config, leaving the earlier settings unchanged.
            JSONArray array = object.getJSONArray("report_percent_events");
            String name;
            double hit;
            PercentEventConfig pcConfig;
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object2 = array.optJSONObject(i);
                    name = object2.optString("event_name");
                    // A missing rate becomes 0, so that path is never sampled in; empty names are
                    // skipped, and for a repeated name the later entry wins.
                    hit = object2.optDouble("report_hit", 0);
                    pcConfig = new PercentEventConfig(name, hit);
                    if (!TextUtils.isEmpty(name)) {
                        map.put(name, pcConfig);
                    }
                }
            }
            this.percentEvents = map;
            setOpen(isopen);
            setMaxLimitPerDay(max);
        } catch (Throwable th) {
            LogcatUtil.debug(th);
        }
    }

    /**
     * On the main thread the event goes to the engine with what 5's counterpart, what 1; any other
     * thread writes it to the offline store instead.
     */
    private void dispatchEvent(EventMessage event) {
        Message message = new Message();
        if (isMainThread()) {
            message.what = 1;
            message.obj = event;
            this.handler.postMessage(message);
        } else {
            OfflineEventStore.getInstance(this.context).insert(event);
        }
    }

    /**
     * Works like reportThrowableAsync but uses path "event_real_time_throwable" and immediate
     * sending, so the event skips dispatchEvent.
     */
    private void reportRealTimeThrowableAsync(Throwable th) {
        if (th == null) {
            return;
        }
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        long id = currentThread.getId();
        final boolean isMainThread = isMainThread();
        final Throwable throwable = th;
        final String str = name;
        final long j = id;
        Runnable collectAndReport = new Runnable() {
            public void run() {
                String throwableName;
                try {
                    JSONObject object = new JSONObject();
                    StackTraceElement[] stackTrace = throwable.getStackTrace();
                    String className;
                    String methodName;
                    if (stackTrace.length > 0) {
                        StackTraceElement element = stackTrace[0];
                        className = element.getClassName();
                        methodName = element.getMethodName();
                    } else {
                        className = "";
                        methodName = "";
                    }
                    throwableName = throwable.getClass().getName();
                    String stackTrace2 = Log.getStackTraceString(throwable);
                    String format = String.format("%s_%d_%b", str, j, isMainThread);
                    object.put("class_name", className);
                    object.put("method_name", methodName);
                    object.put("throwable_name", throwableName);
                    object.put("throwable_stack", stackTrace2);
                    object.put("thread_info", format);
                    LogcatUtil.d("ReportEngine report catch throwable:" + object.toString());
                    Reporter.this.reportEvent("event_real_time_throwable", "track", object, true);
                } catch (Throwable th) {
                    LogcatUtil.debug(th);
                }
            }
        };
        if (isMainThread) {
            TaskExecutor.getInstance().execute(collectAndReport);
        } else {
            collectAndReport.run();
        }
    }

    public void setOpen(boolean open) {
        this.reportOpen = open;
    }

    /**
     * Writes the static field, so the new value applies to every caller.
     */
    public void setMaxLimitPerDay(int max) {
        maxLimitPerDay = max;
    }


}
