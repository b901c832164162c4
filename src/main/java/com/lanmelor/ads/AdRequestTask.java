/*
 * Runs on a worker thread to build one ad request and hand it to the network executor. It first
 * passes two bounded readiness gates. The OAID gate polls shared PreRequestChecker fields every 40
 * ms for at most min(2000, timeoutMs) ms. The UA gate then waits on DeviceIdStore.uaLatch for at
 * most min(1500, remaining budget) ms, and neither gate stops the request when it expires. It then
 * builds a JSON body from app, slot, device, network and environment data, logs and reports it,
 * and submits an HttpRequestTask. That task's AdResponseHandler carries the same requestId,
 * listener and start time, so the response side can time itself from the moment this task began.
 */
package com.lanmelor.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lanmelor.AdxConfig;
import com.lanmelor.AdxController;

import org.json.JSONArray;
import org.json.JSONObject;

/** 组装一次广告请求体并提交网络请求的任务；提交前有界等待 OAID 与 UA 就绪。 */
public final class AdRequestTask implements Runnable {
    public final String requestId;
    public final String slotId;
    /**
     * Total budget in ms: the two gates are measured against it, and the full value is also passed
     * to HttpRequestTask as the HTTP timeout.
     */
    public final int timeoutMs;
    /**
     * Used here only as the 1/0 "preload" value in the report parameters.
     */
    public final boolean preload;
    /**
     * Not called in this class; it is handed to AdResponseHandler, which delivers onSuccess or
     * onFailure.
     */
    public final AdCallback2 listener;

    public AdRequestTask(String requestId, String slotId, int timeoutMs, boolean preload,
                         AdCallback2 listener) {
        this.requestId = requestId;
        this.slotId = slotId;
        this.timeoutMs = timeoutMs;
        this.preload = preload;
        this.listener = listener;
    }

    @Override public void run() {
        String requestId = this.requestId;
        String slotId = this.slotId;
        int timeoutMs = this.timeoutMs;
        boolean preload = this.preload;
        AdCallback2 listener = this.listener;
        // Monotonic start time, the base for the UA gate's remaining budget, the build-time log
        // and the handler's total-time log.
        long requestTimeMs = android.os.SystemClock.elapsedRealtime();
        // OAID wait cap: timeoutMs 5000 gives 2000, 800 gives 800, and a negative budget is
        // clamped to 0 when the deadline is computed, so the loop does not run.
        long started = Math.min(2000, timeoutMs);

        // OAID 就绪门：允许采集 OAID 且尚未就绪时，在超时预算内轮询等待；被中断则直接继续。
        PreRequestChecker.timedOut = false;
        PreRequestChecker.waitedMs = 0L;
        boolean needsAdServiceOaid;
        // With no controller, OAID use is assumed allowed; if isCanUseOaid throws, it is treated
        // as not allowed and the whole gate is skipped.
        AdxController controller = PreRequestChecker.getController();
        if (controller == null) needsAdServiceOaid = true;
        else {
            try { needsAdServiceOaid = controller.isCanUseOaid(); }
            catch (Throwable ignored) { needsAdServiceOaid = false; }
        }
        if (needsAdServiceOaid) {
            // cachedOaid is preferred over fallbackOaid; if either is already valid, no waiting
            // happens.
            String already = PreRequestChecker.isValid(PreRequestChecker.cachedOaid) ? PreRequestChecker.cachedOaid
                : (PreRequestChecker.isValid(PreRequestChecker.fallbackOaid) ? PreRequestChecker.fallbackOaid : null);
            if (already == null) {
                String sdkOaid = null;
                // Failures of getDevOaid are swallowed, which leaves sdkOaid null.
                if (controller != null) { try { sdkOaid = controller.getDevOaid(); } catch (Throwable ignored) {} }
                // Waits only when the controller gave no valid OAID and sdkReady or serviceReady
                // is set; otherwise the request proceeds at once.
                boolean needWait = !PreRequestChecker.isValid(sdkOaid)
                    && (PreRequestChecker.sdkReady || PreRequestChecker.serviceReady);
                if (needWait) {
                    long t0 = android.os.SystemClock.elapsedRealtime();
                    long deadline = t0 + Math.max(0, started);
                    boolean got = false;
                    boolean interrupted = false;
                    // Each pass sleeps 40 ms before rechecking, so a 2000 ms cap allows about 50
                    // checks, and the loop leaves as soon as either cached value becomes valid.
                    while (android.os.SystemClock.elapsedRealtime() < deadline) {
                        // On interruption the loop stops and the block below is skipped, so
                        // timedOut stays false and waitedMs stays 0.
                        try { Thread.sleep(40L); } catch (InterruptedException e) { interrupted = true; break; }
                        String nowOaid = PreRequestChecker.isValid(PreRequestChecker.cachedOaid) ? PreRequestChecker.cachedOaid
                            : (PreRequestChecker.isValid(PreRequestChecker.fallbackOaid) ? PreRequestChecker.fallbackOaid : null);
                        if (nowOaid != null) { got = true; break; }
                    }
                    if (!interrupted) {
                        // Publishes the outcome through PreRequestChecker for code that reads
                        // these fields later.
                        PreRequestChecker.timedOut = !got;
                        PreRequestChecker.waitedMs = android.os.SystemClock.elapsedRealtime() - t0;
                        AdLog.log(got
                            ? "OAID 就绪门：自采就绪，等待 " + PreRequestChecker.waitedMs + ""
                            : "OAID 就绪门：超时 " + started + "ms 仍未就绪，按无 OAID 继续（后续就绪即命中）");
                    }
                }
            }
        }
        // UA 就绪门（不阻断）：UA 尚未就绪时在剩余预算内有界等待，等不到也照常发送。
        {
            // Subtracts time already spent: timeoutMs 3000 after a 2000 ms OAID wait gives
            // min(1500, 1000) = 1000 ms; if the OAID gate used the whole budget, the value is at
            // most 0 and the UA wait is skipped.
            long remainUa = Math.min(1500, timeoutMs - (android.os.SystemClock.elapsedRealtime() - requestTimeMs));
            // Waits only when UA is still missing, precomputation has started and time remains.
            if (DeviceIdStore.userAgent == null && DeviceIdStore.precomputeStarted && remainUa > 0) {
                long t0 = android.os.SystemClock.elapsedRealtime();
                // Returns when the latch is released or the time runs out; an interruption
                // restores the thread's interrupt flag and the request goes on.
                try { DeviceIdStore.uaLatch.await(remainUa, java.util.concurrent.TimeUnit.MILLISECONDS); }
                catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                long waited = android.os.SystemClock.elapsedRealtime() - t0;
                AdLog.log(DeviceIdStore.userAgent != null
                    ? "" + waited + ""
                    : "UA 就绪门：等待 " + waited + "" + remainUa + "");
            }
        }
        // Marks the end of both gates, so the PERF log can report build time and gate time
        // (buildBegan - requestTimeMs) separately.
        long buildBegan = android.os.SystemClock.elapsedRealtime();
        long timeStamp = System.currentTimeMillis();
        // One-element array used as an out-parameter for buildDeviceInfo; it stays "NONE" when no
        // context exists and that call is skipped.
        String[] oaidSrcBox = { "NONE" };
        JSONObject body = new JSONObject();
        // Any exception in this block is swallowed, so the body is still sent with whatever fields
        // were added before the failure.
        try {
            body.put("requestId", requestId);
            body.put("timeoutMs", 3000);
            body.put("httpsRequired", 1);
            body.put("sdkVersion", "1.0.3");
            body.put("protocolVersion", "1");
            body.put("publicKey", PublicKeyHolder.publicKey);
            // The same timeStamp goes into the body and into the token input, so apiToken =
            // hash(publicKey + tokenSalt + timeStamp) matches the sent field.
            body.put("timeStamp", String.valueOf(timeStamp));
            body.put("apiToken", Hashing.hash(
                PublicKeyHolder.publicKey + PublicKeyHolder.tokenSalt + timeStamp));

            AdxConfig cfg = AdxSdk2.instance.config;
            JSONObject appInfo = new JSONObject();
            appInfo.put("appId", cfg != null ? cfg.appId : "");
            // name=应用名，首次取得后缓存
            String pkgName = com.lanmelor.ads.DeviceIdStore.appName;
            if (pkgName == null) {
                Context pkgCtx = AdxSdk2.instance.context;
                pkgName = pkgCtx != null ? pkgCtx.getPackageName() : "";
                // If the label lookup fails or is empty, the package name is used as the name and
                // is cached in its place.
                try { // 补齐应用名：包名→应用名
                    if (pkgCtx != null) {
                        PackageManager pm = pkgCtx.getPackageManager();
                        CharSequence label = pm.getApplicationLabel(pm.getApplicationInfo(pkgName, 0));
                        if (label != null && label.length() > 0) pkgName = label.toString();
                    }
                } catch (Throwable ignored) { /* 保持包名 */ }
                com.lanmelor.ads.DeviceIdStore.appName = pkgName;
            }
            appInfo.put("name", pkgName);
            appInfo.put("packageName", AdxSdk2.instance.context != null ? AdxSdk2.instance.context.getPackageName() : "");
            Context vctx = AdxSdk2.instance.context;
            String versionName = "", versionCode = "0";
            try {
                // With a null context or a failed lookup, versionName "" and versionCode "0" are
                // kept.
                PackageInfo pi = vctx.getPackageManager().getPackageInfo(vctx.getPackageName(), 0);
                versionName = pi.versionName;
                versionCode = String.valueOf(pi.versionCode);
            } catch (Exception ignored) {}
            appInfo.put("version", versionName);
            appInfo.put("versionCode", versionCode);
                appInfo.put("appstoreAppId", JSONObject.NULL);
            body.put("appInfo", appInfo);

            // 广告位信息
            JSONObject ad = new JSONObject();
            int posIdNum = 0;
            // A null or non-numeric slotId gives posId 0; " 1024 " becomes 1024 after trim.
            try { posIdNum = Integer.parseInt(slotId.trim()); } catch (Exception ignored) {}
            ad.put("posId", posIdNum);
            ad.put("adNum", 1);
            ad.put("bidPrice", String.valueOf(AdxSdk2.instance.getBidPrice(slotId)));
            int[] wh = new int[2];
            // Screen size in pixels; if the context or its resources are unavailable, both stay 0.
            try {
                DisplayMetrics dm = AdxSdk2.instance.context.getResources().getDisplayMetrics();
                wh[0] = dm.widthPixels;
                wh[1] = dm.heightPixels;
            } catch (Exception ignored) {}
            ad.put("width", wh[0]);
            ad.put("height", wh[1]);
            ad.put("supportWx", false);
            JSONArray adInfo = new JSONArray();
            adInfo.put(ad);
            body.put("", adInfo);

            // The device, network and environment sections are added only when a context exists.
            if (AdxSdk2.instance.context != null) {
                body.put("deviceInfo", com.lanmelor.ads.BuildInfo.buildDeviceInfo(AdxSdk2.instance.context, oaidSrcBox, requestId));
                body.put("networkInfo", com.lanmelor.ads.BuildInfo.buildNetworkInfo(AdxSdk2.instance.context));
                // Precomputed envInfo is preferred; otherwise the data is collected synchronously,
                // which adds to build time.
                org.json.JSONObject envObj = com.lanmelor.ads.DeviceIdStore.envInfo;
                if (envObj == null) envObj = EnvInfoCollector.collect(AdxSdk2.instance.context);
                body.put("envInfo", envObj);
            }
            // 定位与用户信息：固定占位
            JSONObject location = new JSONObject();
            location.put("coordinateType", 1);
            location.put("latitude", JSONObject.NULL);
            location.put("longitude", JSONObject.NULL);
            location.put("address", "");
            body.put("", location);
            JSONObject userInfo = new JSONObject();
            userInfo.put("userId", JSONObject.NULL);
            userInfo.put("mobile", "");
            userInfo.put("age", 0);
            userInfo.put("gender", JSONObject.NULL);
            userInfo.put("interest", JSONObject.NULL);
            body.put("userInfo", userInfo);
        } catch (Exception ignored) {}

        // Serialized once; this exact string is sent, its length is logged, and it is parsed again
        // for the debug summary.
        String bodyStr = body.toString();
        AdLog.log(requestId, "PERF", "buildRequest(设备信息采集,预计算命中应<5ms) 耗时 "
            + (android.os.SystemClock.elapsedRealtime() - buildBegan) + ""
            + (buildBegan - requestTimeMs) + "");
        AdLog.logEvent(requestId, "REQ", "" + slotId);
        String reqUrl = ApiHost.baseUrl + "/ads/cloud/route";
        AdLog.log(requestId, "REQ", "POST " + AdLog.maskUrl(reqUrl)
            + "  bodyLen=" + bodyStr.length() + "" + oaidSrcBox[0] + "  timeout=" + timeoutMs + "");
        // Read after the build so it reflects what buildDeviceInfo wrote into the box.
        String oaidSrc = oaidSrcBox[0];
        // Report event 1 records the slot, OAID source, bid price, budget and preload flag before
        // sending.
        AdLog.report(requestId, 1,
            AdLog.params("slotId", slotId, "oaidSource", oaidSrc,
                "bidPrice", AdxSdk2.instance.getBidPrice(slotId), "timeoutMs", timeoutMs, "preload", preload ? 1 : 0));

        // debug 模式：打印请求体关键字段摘要，超长时分段输出。
        if (AdxSdk2.instance.config != null && AdxSdk2.instance.config.debug) {
            String sentDebugSummary;
            try {
                // The summary is parsed from the sent string, so it shows what was serialized; a
                // parse failure becomes an error summary and the request still proceeds.
                JSONObject sent = new JSONObject(bodyStr);
                JSONObject si = sent.optJSONObject("appInfo");
                JSONArray sa = sent.optJSONArray("");
                JSONObject s0 = sa != null ? sa.optJSONObject(0) : null;
                sentDebugSummary = ""
                    + JsonUtils2.optString(si, "name", "") + ""
                    + JsonUtils2.optString(si, "packageName", "") + " | appId=" + JsonUtils2.optString(si, "appId", "")
                    + " | posId=" + (s0 != null ? s0.optInt("posId", 0) : 0);
            } catch (Exception e) { sentDebugSummary = "摘要 | 生成失败（不影响请求）: " + e; }
            // The summary is printed only when AdLog.debug is also set.
            if (AdLog.debug) {
                if (sentDebugSummary == null) {
                    Log.d("", "null");
                } else if (sentDebugSummary.length() <= 3000) {
                    Log.d("", sentDebugSummary);
                } else {
                    // Ceiling division into 3000-char chunks: 7000 chars gives (7000+2999)/3000 =
                    // 3 parts, covering 0–2999, 3000–5999 and 6000–6999.
                    int parts = (sentDebugSummary.length() + 2999) / 3000;
                    int part = 1;
                    for (int start = 0; start < sentDebugSummary.length(); start += 3000) {
                        Log.d("", "[" + part + "/" + parts + "] "
                            + sentDebugSummary.substring(start, Math.min(sentDebugSummary.length(), start + 3000)));
                        part++;
                    }
                }
            }
        }
        // Taken just before submit, so the handler's network time includes queueing in the
        // executor.
        long reqBegan = android.os.SystemClock.elapsedRealtime();
        NetworkExecutor.executor.submit(new HttpRequestTask(
            ApiHost.baseUrl + "/ads/cloud/route",
            timeoutMs, bodyStr,
            new AdResponseHandler(requestId, reqBegan, listener, requestTimeMs)));
    }
}
