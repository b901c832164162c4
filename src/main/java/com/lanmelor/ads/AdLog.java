package com.lanmelor.ads;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SDK 日志：调试行只在 debug 打开时输出；事件行总是输出；report 的条目交给诊断上报（按其开关与采样）。
 */
public abstract class AdLog {
    public static final String TAG = "lanmelor";
    /** init 时按配置的 debug 设定。 */
    public static volatile boolean debug = false;

    public static void debug(String msg) {
        if (debug) Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void log(String msg) {
        if (debug) Log.d(TAG, msg);
    }

    /** 一次请求的调试行：[reqId][tag] msg。 */
    public static void log(String reqId, String tag, String msg) {
        if (debug) Log.d(TAG, "[" + reqId + "][" + tag + "] " + msg);
    }

    /** 一次请求的事件行（填充、失败、限流、熔断）。 */
    public static void logEvent(String reqId, String tag, String msg) {
        Log.i(TAG, "[" + reqId + "][" + tag + "] " + msg);
    }

    /** 诊断上报一个埋点：point 为事件码，params 为其字段。 */
    public static void report(String reqId, int point, Map<String, Object> params) {
        LogEntry entry = new LogEntry(reqId, point, System.currentTimeMillis(), params);
        if (debug) Log.d(TAG, "[" + reqId + "][report " + point + "] " + params);
        DiagReporter.add(entry);
    }

    /** 键值成对的参数表：params("slotId", id, "timeoutMs", 3000)。 */
    public static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
        }
        return map;
    }

    /** 日志里的地址去掉查询串的值，只留键。 */
    public static String maskUrl(String url) {
        if (url == null) return null;
        int q = url.indexOf('?');
        if (q < 0) return url;
        StringBuilder masked = new StringBuilder(url.substring(0, q + 1));
        String[] pairs = url.substring(q + 1).split("&");
        for (int i = 0; i < pairs.length; i++) {
            int eq = pairs[i].indexOf('=');
            masked.append(i > 0 ? "&" : "").append(eq < 0 ? pairs[i] : pairs[i].substring(0, eq) + "=***");
        }
        return masked.toString();
    }
}
