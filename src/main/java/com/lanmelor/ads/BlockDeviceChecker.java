/*
 * Detects a block instruction in an ad response and records until when the device is blocked.
 * blockDeviceId is read at the top level first and otherwise from data[0]. The duration is in
 * minutes and defaults to 30. On a hit, it clears AdPool.entries and overwrites the pool's cache
 * file with an empty JSON object while holding the pool's lock.
 */
package com.lanmelor.ads;

import org.json.JSONObject;

/** 黑名单熔断：响应含 blockDeviceId 时记录封禁到期时间并清空广告缓存。 */
public abstract class BlockDeviceChecker {
    // 封禁到期时间戳(ms) 与封禁说明
    public static volatile long blockUntilMs;
    public static volatile String blockReason = "";
    /** 检查响应里的 blockDeviceId；命中则置封、清缓存。命中返回 true（调用方终止本次）。 */
    public static boolean applyBlock(JSONObject json) {
        String bid = com.lanmelor.ads.JsonUtils2.optString(json, "blockDeviceId", "");
        int dt = json.optInt("", 0);
        if (bid.isEmpty()) {
            org.json.JSONArray data = json.optJSONArray("data");
            org.json.JSONObject item = data != null && data.length() > 0 ? data.optJSONObject(0) : null;
            if (item != null) {
                bid = com.lanmelor.ads.JsonUtils2.optString(item, "blockDeviceId", "");
                // The item's duration is used only when the top-level value is 0 or missing.
                if (dt == 0) dt = item.optInt("", 0);
            }
        }
        if (bid.isEmpty()) return false;
        // The cast to long comes before the multiplication, so large minute counts do not overflow
        // int; dt 10 gives 600000 ms, and 0 or a negative value gives 1800000 ms.
        long ms = dt > 0 ? (long) dt * 60_000L : 30 * 60_000L; // 按分钟计，缺省 30 分钟
        blockUntilMs = System.currentTimeMillis() + ms;
        blockReason = "blockDeviceId=" + bid + "" + dt + "min";
        AdPool pool = AdPool.instance;
        // Failures while writing the file are swallowed, and the in-memory entries are cleared
        // either way.
        synchronized (pool) { // 命中即清空缓存（含持久化）
            pool.entries.clear();
            if (pool.cacheFile != null) { try { com.lanmelor.ads.AdPool.writeFile(pool.cacheFile, "{}"); } catch (Throwable ignored) {} }
        }
        AdLog.logEvent("-", "BLOCK", "命中黑名单熔断 " + blockReason + "" + (ms / 60_000) + "");
        return true;
    }
}
