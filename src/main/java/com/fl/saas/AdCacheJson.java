/*
 * Serializes an ad offer and its response into one JSON string for the cache, and reads that
 * string back. toCacheJson stamps the response, save and expiry times. getExpireAt and getSaveTime
 * read a single timestamp without rebuilding the ad. fromCacheJson rebuilds an AdSource2 through
 * AdFactory and copies the top-level fields onto it. Every method catches any Throwable, logs it
 * and returns null or 0, so callers must treat those values as failure.
 */
package com.fl.saas;

import android.text.TextUtils;

import com.yd.saas.config.utils.LogcatUtil;

import org.json.JSONObject;

/**
 * 缓存 JSON 的组装与解析：
 *   顶层字段 {"ad":{...},"resp":{...},"place_id":...,"req_id":...,"adv_id":...,"track_id":...,
 *            "req_time":...,"response_time":...,"save_time":...,"expire_at":...}
 */
public abstract class AdCacheJson {

    /**
     * 组装 cache JSON 字符串。
     *
     * @param offer     广告 JSON（写入 "ad"）；为 null 时返回 null
     * @param resp      原始 resp JSONObject，可为 null
     * @param placeId   广告位 ID
     * @param reqId     本次请求 ID
     * @param advId     广告源 ID
     * @param trackId   打点标识
     * @param reqTime   请求发起时刻（ms）
     * @return cache JSON 字符串；失败返回 null
     */
    public static String toCacheJson(JSONObject offer, JSONObject resp,
                                     String placeId, String reqId,
                                     int advId, String trackId, long reqTime) {
        if (offer == null) return null;
        try {
            // One timestamp becomes both response_time and save_time, and is also the base for
            // expire_at.
            long responseTime = System.currentTimeMillis();
            // validityTime 单位为秒，缺省或非正时取 1800
            int validityMs = offer.optInt("validityTime", 1800);
            // Example: validityTime 60 at responseTime 10,000 gives expireAt 10,000 + 60 * 1000 =
            // 70,000. A missing, zero or negative value gives 1800 s instead, which is 1,800,000
            // ms later.
            if (validityMs <= 0) validityMs = 1800;
            // The long cast keeps the multiplication by 1000 from overflowing int when
            // validityTime is large.
            long expireAt = responseTime + (long) validityMs * 1000L;

            JSONObject root = new JSONObject();
            root.put("ad", offer);
            if (resp != null) {
                // resp is left out entirely when null, so fromCacheJson later finds no resp object
                // and skips fillResponse.
                root.put("resp", resp);
            }
            // Null ids are stored as empty strings, and optString reads them back unchanged.
            root.put("place_id", placeId == null ? "" : placeId);
            root.put("req_id", reqId == null ? "" : reqId);
            root.put("adv_id", advId);
            root.put("track_id", trackId == null ? "" : trackId);
            root.put("req_time", reqTime);
            root.put("response_time", responseTime);
            root.put("save_time", responseTime);
            root.put("expire_at", expireAt);
            return root.toString();
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            return null;
        }
    }

    /**
     * 读取缓存条目的过期时刻（毫秒）；失败返回 0。
     */
    public static long getExpireAt(String dataJson) {
        if (TextUtils.isEmpty(dataJson)) return 0L;
        try {
            JSONObject root = new JSONObject(dataJson);
            return root.optLong("expire_at", 0L);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            return 0L;
        }
    }

    /**
     * 读取缓存条目的入库时刻（毫秒）；失败返回 0。
     */
    public static long getSaveTime(String dataJson) {
        if (TextUtils.isEmpty(dataJson)) return 0L;
        try {
            JSONObject root = new JSONObject(dataJson);
            return root.optLong("save_time", 0L);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            return 0L;
        }
    }

    /**
     * 从 cache JSON 还原 AdSource2，并写回顶层字段（place_id / req_id / adv_id 等）；失败返回 null。
     */
    public static AdSource2 fromCacheJson(String dataJson) {
        if (TextUtils.isEmpty(dataJson)) return null;
        try {
            JSONObject root = new JSONObject(dataJson);
            JSONObject adJson = root.optJSONObject("ad");
            // An entry without an ad object cannot be rebuilt, so it yields null just like a parse
            // failure.
            if (adJson == null) return null;
            long reqTime = root.optLong("req_time", 0L);
            AdSource2 adData = AdFactory.getInstance().createAdData(adJson, reqTime);
            if (adData == null) return null;
            adData.placeId = root.optString("place_id");
            adData.reqId = root.optString("req_id");
            adData.adId = root.optInt("adv_id", 0);
            adData.trackIdText = root.optString("track_id");
            // These top-level values overwrite whatever createAdData set. A missing response_time
            // falls back to the current time, while a missing save_time or expire_at becomes 0.
            adData.responseTime = root.optLong("response_time", System.currentTimeMillis());
            adData.saveTime = root.optLong("save_time", 0L);
            adData.expireAt = root.optLong("expire_at", 0L);
            // The raw string is kept on the object exactly as read, not rebuilt from its fields.
            adData.cacheJson = dataJson;
            JSONObject resp = root.optJSONObject("resp");
            if (resp != null) {
                AdFactory.getInstance().fillResponse(adData, resp);
            }
            // updateFilterState runs last, after all cached fields and the response are in place.
            adData.updateFilterState();
            return adData;
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            return null;
        }
    }
}
