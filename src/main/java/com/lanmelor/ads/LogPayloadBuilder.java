/*
 * Turns a list of LogEntry objects into one JSON batch string for upload. Values shared by every
 * entry are read once: app id from the SDK config, brand, model, OS release, network type and,
 * when asked, an MD5 of the OAID. Each entry then gets a contents object holding those values, its
 * point and reqId, a signature from buildSign, and its extras as strings. The logs array is
 * attached to the root only after the loop, so any exception yields "{}".
 */
package com.lanmelor.ads;

import android.content.Context;
import android.os.Build;

import com.lanmelor.AdxConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志上报 JSON 组装（protoVer=1）。
 * <p>
 * 结构：{"logs": [{"time": ..., "contents": {...}}]}，
 * 签名为 md5("reqId|point|event|time") 的前 16 位。
 * </p>
 */
public abstract class LogPayloadBuilder {
    /**
     * 组装日志上报批次 JSON。
     *
     * @param entries 待上报的条目列表
     * @param context 应用上下文，用于读取网络类型（可为 null）
     * @return 可直接 POST 的 JSON 字符串
     */
    public static String buildLogs(List entries, Context context, boolean include_oaid_md5) {
        JSONObject root = new JSONObject();
        try {
            AdxConfig config = AdxSdk2.instance.config;
            String appId = (config != null) ? config.appId : null;
            String brand = Build.BRAND;
            String model = Build.MODEL;
            String osv = Build.VERSION.RELEASE;

            // 网络类型
            String netType = null;
            // Network type is looked up only with a non-null context; otherwise the net field is
            // left out.
            try { if (context != null) netType = String.valueOf(DeviceIdStore.networkType(context)); }
            catch (Throwable ignore) {}

            // oaidMd5：有 OAID 时取其摘要，失败为 null；由调用方决定是否需要
            String oaidMd5 = null;
            if (include_oaid_md5) {
                try {
                    String oaid = OaidProvider.getInstance().oaid;
                    if (oaid != null && !oaid.isEmpty()) oaidMd5 = Hashing.md5(oaid);
                } catch (Throwable ignore) {}
            }

            JSONArray logsArray = new JSONArray();
            // Null elements are skipped. An element of another type throws on the cast, and the
            // whole batch then comes back as "{}".
            for (Object ei : entries) {
                LogEntry e = (LogEntry)ei;
                if (e == null) continue;

                JSONObject contents = new JSONObject();
                contents.put("protoVer", "1");
                contents.put("", buildSign(e));
                contents.put("point", e.point);
                contents.put("reqId", e.reqId);
                contents.put("", "1.0.3");
                // Optional fields are added only when non-null, so a missing value is absent
                // rather than JSON null.
                if (appId != null) contents.put("appId", appId);
                if (brand != null) contents.put("brand", brand);
                if (model != null) contents.put("model", model);
                if (osv != null) contents.put("", osv);
                if (netType != null) contents.put("net", netType);
                if (include_oaid_md5 && oaidMd5 != null) contents.put("oaidMd5", oaidMd5);
                // 追加扩展字段
                Iterator extIt = e.extras.entrySet().iterator();
                while (extIt.hasNext()) {
                    Map.Entry<String,Object> entry = (Map.Entry)extIt.next();
                    String k = entry.getKey();
                    Object v = entry.getValue();
                    // Extras with a null key or value are dropped, and the rest are stored as
                    // strings, so numbers arrive as text. An extra whose key matches a field set
                    // above replaces that field.
                    if (k != null && v != null) {
                        contents.put(k, entry.getValue() + "");
                    }
                }

                logsArray.put(new JSONObject().put("time", e.time).put("contents", contents));
            }
            root.put("logs", logsArray);
        } catch (Throwable t) {
            // 吞异常保证不影响调用方
        }
        return root.toString();
    }

    /**
     * sign = md5("reqId|point|event|time")[0:16]
     */
    public static String buildSign(LogEntry e) {
        // A missing or unreadable event extra becomes an empty segment, e.g. reqId r1, point p, no
        // event and time 5 hash "r1|p||5".
        String event = "";
        try {
            Object v = e.extras.get("event");
            event = v != null ? String.valueOf(v) : "";
        } catch (Throwable ig) {}
        String s = e.reqId + "|" + e.point + "|" + event + "|" + e.time;
        String hex = Hashing.md5(s);
        // Only the first 16 hex characters are kept; a null or shorter digest is returned
        // unchanged.
        return (hex != null && hex.length() >= 16) ? hex.substring(0, 16) : hex;
    }
}
