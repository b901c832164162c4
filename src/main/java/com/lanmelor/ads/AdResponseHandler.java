/*
 * Turns the HTTP outcome of one AdRequestTask into listener callbacks. onResponse parses the body
 * and checks it in order: device block, code 200, then a non-empty data[0].adInfo[0]. The
 * code-failure, no-fill and exception paths apply RequestRateLimiter backoff, while the block path
 * does not. Only a fill resets backoffLevel to 0. onError logs timing, backs off and forwards the
 * HTTP error code unchanged.
 */
package com.lanmelor.ads;

import com.lanmelor.AdxConfig;

import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/** 广告请求应答处理：黑名单熔断、code 校验，取 data[0].adInfo[0] 与 adBaseInfo.price 回调。 */
public final class AdResponseHandler implements HttpListener {
    public final String requestId;
    /**
     * startTimeMs is the submit time and requestTimeMs is when the task began, so the parse log
     * gives both network-only and total time.
     */
    public final long startTimeMs;
    public final AdCallback2 listener;
    public final long requestTimeMs;

    public AdResponseHandler(String requestId, long startTimeMs, AdCallback2 listener, long requestTimeMs) {
        this.requestId = requestId;
        this.startTimeMs = startTimeMs;
        this.listener = listener;
        this.requestTimeMs = requestTimeMs;
    }

    @Override public void onResponse(String body) {
        String requestId = this.requestId;
        long startTimeMs = this.startTimeMs;
        AdCallback2 listener = this.listener;
        long requestTimeMs = this.requestTimeMs;
        // 网络往返耗时（排队+连接+TLS+收发）
        long nowNet = android.os.SystemClock.elapsedRealtime();
        AdLog.log(requestId, "PERF", "网络往返(排队+connect+TLS+收发) 耗时 " + (nowNet - startTimeMs) + "");

        AdxConfig config = AdxSdk2.instance.config;
        if (config != null && config.debug) {
            // debug 模式下仅读取调试执行器，未提交任务
            ExecutorService debugExecutor = DebugExecutor.executor;
        }
        try {
            JSONObject json = new JSONObject(body);
            // The block check runs before the code check, so a block response yields 403 whatever
            // its code is.
            if (BlockDeviceChecker.applyBlock(json)) { // 黑名单熔断：整次拒绝
                listener.onFailure(requestId, 403, "block device");
                return;
            }
            // A missing code becomes -1 and is treated as failure.
            int code = json.optInt("code", -1);
            if (code != 200) {
                RequestRateLimiter.applyBackoff();
                AdLog.logEvent(requestId, "ERR", "code=" + code + " msg=" + JsonUtils2.optString(json, "msg", ""));
                listener.onFailure(requestId, code, JsonUtils2.optString(json, "msg", ""));
                return;
            }
            JSONArray data = json.optJSONArray("data");
            // Only the first data item and its first adInfo entry are used; any others are
            // ignored.
            JSONObject item = data != null && data.length() > 0 ? data.optJSONObject(0) : null;
            JSONArray adInfo = item != null ? item.optJSONArray("adInfo") : null;
            JSONObject ad = adInfo != null && adInfo.length() > 0 ? adInfo.optJSONObject(0) : null;
            if (ad == null) {
                RequestRateLimiter.applyBackoff();
                AdLog.logEvent(requestId, "ERR", "无填充（data/adInfo 空）");
                // No fill is reported with code 202.
                listener.onFailure(requestId, 202, "no fill");
                return;
            }
            JSONObject baseInfo0 = ad.optJSONObject("adBaseInfo");

            // 回调 ad 对象本身
            int price = baseInfo0 != null ? baseInfo0.optInt("price", 0) : 0;

            // 填充成功才清零退避档位
            synchronized (RequestRateLimiter.class) {
                RequestRateLimiter.backoffLevel = 0;
            }
            AdLog.logEvent(requestId, "FILL", "" + price);
            long parseMs = android.os.SystemClock.elapsedRealtime();
            AdLog.log(requestId, "PERF", "解析响应 耗时 " + (parseMs - nowNet)
                + "" + (parseMs - requestTimeMs) + "");
            listener.onSuccess(requestId, price, ad);
        } catch (Exception e) {
            RequestRateLimiter.applyBackoff(); // 解析异常同样退避（-2）
            AdLog.logEvent(requestId, "ERR", "" + e);
            listener.onFailure(requestId, -2, String.valueOf(e));
        }
    }

    @Override public void onError(int errorCode, String msg) {
        // 失败/超时同样记录耗时
        long fbNet = android.os.SystemClock.elapsedRealtime();
        // Measured from submit, so this covers queueing plus the failed attempt.
        AdLog.log(requestId, "PERF", "网络失败/超时 耗时 " + (fbNet - startTimeMs) + "ms（fail-fast）");
        RequestRateLimiter.applyBackoff(); // 失败按退避计
        AdLog.logEvent(requestId, "ERR", "HTTP 失败 code=" + errorCode + " " + msg);
        listener.onFailure(requestId, errorCode, msg);
    }
}
