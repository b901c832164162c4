package com.lanmelor;

import com.lanmelor.ads.PreloadSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** SDK 初始化配置（Builder）：
 *  • appId：联盟后台应用 ID
 *  • debug：调试日志
 *  • controller：隐私受控（宿主实现）
 *  • timeoutMs(3000) / preloadTimeoutMs(8000)：单次拉广告 / 预加载总超时
 *  • cacheFirst：优先用磁盘暖缓存首屏
 *  • poolTimeDecay：池按「出价×时间衰减」借出（默认开；false=纯出价）
 *  • frequencyCap / frequencyWindowSec：同填充位频控（0=关闭）
 *  • diagRemote / diagSampleRate / diagEndpoint / diagBatchSize / diagFlushSec：远程诊断上报
 *  • antiFarm：设备指纹防刷（默认开）
 *  • tamperCheck / tamperEnforce：重打包/篡改检测（默认开）/ 高风险拦截（默认关）
 *  • preload(slot, AdType)：需要预加载的 slot 与其 AdType 成对传入，可多次调用
 *  • crashReport：SDK 崩溃采集（默认关，需同时开启 diagRemote）
 */
public final class AdxConfig {
    public final String  appId;
    public final boolean debug;
    public final AdxController controller;
    public final int     timeoutMs;
    public final int     preloadTimeoutMs;
    public final boolean cacheFirst;
    public final List<PreloadSlot> preloadSlots;
    public final boolean poolTimeDecay;   // 池借出：true=「出价×时间衰减」，false=纯出价（默认 true）
    public final int     frequencyCap;    // 同填充位频控：frequencyCap 次 / frequencyWindowSec 秒，0=关闭
    public final int     frequencyWindowSec;
    public final boolean diagRemote;      // 诊断上报开关（默认 true）
    public final int     diagSampleRate;  // 诊断采样 %（默认 100）
    /** 默认诊断上报端点（腾讯云 CLS）。 */
    public static final String DEFAULT_DIAG_ENDPOINT =
            "https://ap-beijing.cls.tencentcs.com/tracklog?topic_id=YOUR_TOPIC_ID";
    public final String  diagEndpoint;
    public final int     diagBatchSize;   // 超阈立发
    public final int     diagFlushSec;    // 周期发送间隔(秒)
    public final boolean crashReport;     // SDK 崩溃采集：默认 false
    public final boolean antiFarm;        // 设备指纹防刷：默认开
    public final boolean tamperCheck;     // 重打包/篡改检测：默认开
    public final boolean tamperEnforce;   // 重打包高风险时拦截：默认 false=仅记录不拦截

    /**
     * Fields are copied as they are, with no checks. The range checks live only in the Builder
     * setter methods, and assigning the public Builder fields directly skips them.
     */
    public AdxConfig(Builder b) {
        this.appId                = b.appId;
        this.debug                = b.debug;
        this.controller           = b.controller;
        this.timeoutMs            = b.timeoutMs;
        this.preloadTimeoutMs     = b.preloadTimeoutMs;
        this.cacheFirst           = b.cacheFirst;
        this.poolTimeDecay        = b.poolTimeDecay;
        this.frequencyCap         = b.frequencyCap;
        this.frequencyWindowSec   = b.frequencyWindowSec;
        this.diagRemote           = b.diagRemote;
        this.diagSampleRate       = b.diagSampleRate;
        this.diagEndpoint         = b.diagEndpoint;
        this.diagBatchSize        = b.diagBatchSize;
        this.diagFlushSec         = b.diagFlushSec;
        this.crashReport          = b.crashReport;
        this.antiFarm             = b.antiFarm;
        this.tamperCheck          = b.tamperCheck;
        this.tamperEnforce        = b.tamperEnforce;
        // This is a read-only view over the Builder's own list, not a copy. A preload() call on
        // the same Builder after build() still shows up in this config.
        this.preloadSlots         = Collections.unmodifiableList(b.preloadSlots);
    }

    public static final class Builder {
        public String appId;

        public boolean debug;              // SDK 内部日志（默认 false）

        public AdxController controller;   // 隐私受控：宿主实现
        public int timeoutMs = 3000;       // 单次拉广告超时
        public int preloadTimeoutMs = 8000; // 预加载总超时
        public boolean cacheFirst = false; // 优先用磁盘暖缓存首屏；默认 false 关闭
        public boolean poolTimeDecay = true; // 池借出策略：true=「出价×时间衰减」（默认）；false=纯出价最高

        public int frequencyCap = 0;        // 同填充位频控：windowSec 秒内最多下发 N 条（0=关闭）
        /**
         * The default window is 3600 s, one hour. init() turns it into 3,600,000 ms.
         */
        public int frequencyWindowSec = 3600;
        public boolean diagRemote = true;   // 远程诊断上报：开关
        public int diagSampleRate = 100;    // 上报采样 %
        public String diagEndpoint = DEFAULT_DIAG_ENDPOINT;
        public int diagBatchSize = 10;      // 超阈值立即发送
        public int diagFlushSec = 30;       // 周期发送间隔(秒)
        public boolean crashReport = false; // SDK 崩溃采集（默认关）
        public boolean antiFarm = true;     // 设备指纹防刷（默认开）
        public boolean tamperCheck = true;  // 重打包/篡改检测：默认开
        public boolean tamperEnforce = false; // 重打包高风险拦截：默认 false=仅记录不拦截
        /**
         * This is the list that the built config wraps. It keeps duplicate slots and entries in
         * the order they were added.
         */
        public final ArrayList<PreloadSlot> preloadSlots = new ArrayList<>();

        /** 设备指纹防刷开关（默认开） */
        public Builder antiFarm(boolean enable) { this.antiFarm = enable; return this; }

        /** 联盟后台应用ID */
        public Builder appId(String v) { this.appId = v; return this; }
        /**
         * @deprecated 已废弃，不再生效
         */
        @Deprecated
        public Builder appName(String v) {
            // The value is accepted and then discarded, so calling this has no effect on the
            // config.
            return this;
        }

        /** 开发调试/日志（默认 false） */
        public Builder debug(boolean v) { this.debug = v; return this; }

        /** 隐私受控接口（宿主实现） */
        public Builder controller(AdxController c) { this.controller = c; return this; }

        /** 单次拉广告超时 ms（默认 3000；≤0 忽略） */
        public Builder timeoutMs(int ms) { if (ms > 0) this.timeoutMs = ms; return this; }

        /** 预加载总超时 ms（默认 8000；≤0 忽略） */
        public Builder preloadTimeoutMs(int ms) { if (ms > 0) this.preloadTimeoutMs = ms; return this; }

        /** 优先用磁盘暖缓存首屏（默认 false 关闭） */
        public Builder cacheFirst(boolean v) { this.cacheFirst = v; return this; }

        /** 池借出策略：true=「出价×时间衰减」（默认）；false=纯出价最高 */
        public Builder poolTimeDecay(boolean v) { this.poolTimeDecay = v; return this; }

        /** 同填充位频控：windowSec 秒内该 slot 最多下发 n 条（0=关闭；windowSec ≤0 时保留原窗口） */
        public Builder frequencyCap(int n, int windowSec) {
            // n is stored as given. A windowSec of zero or less keeps the current window, so
            // frequencyCap(3, 0) means 3 per 3600 s.
            this.frequencyCap = n; if (windowSec > 0) this.frequencyWindowSec = windowSec; return this;
        }

        /** 诊断上报：enabled=开关(默认 true)；sampleRate=采样 %(默认 100)；
         *  httpApiEndpoint=上报地址(为空则用 {@link #DEFAULT_DIAG_ENDPOINT}) */
        public Builder diagRemote(boolean enabled, int sampleRate, String httpApiEndpoint) {
            this.diagRemote = enabled; this.diagSampleRate = sampleRate;
            // A null or empty endpoint keeps the current value. That value is an earlier override
            // if one was set, not necessarily DEFAULT_DIAG_ENDPOINT.
            if (httpApiEndpoint != null && !httpApiEndpoint.isEmpty()) this.diagEndpoint = httpApiEndpoint;
            return this;
        }

        /** 诊断发送策略（默认 batchSize=10/flushSec=30）：满 batchSize 立即发送，否则周期发送；≤0 忽略 */
        public Builder diagBatch(int batchSize, int flushSec) {
            // Each argument is checked on its own, so diagBatch(0, 60) changes only the flush
            // interval.
            if (batchSize > 0) this.diagBatchSize = batchSize;
            if (flushSec > 0) this.diagFlushSec = flushSec;
            return this;
        }

        /** 重打包/篡改检测开关（默认 true）；tamperEnforce=true 时高风险拦截（默认 false 仅记录） */
        public Builder tamperCheck(boolean enable) { this.tamperCheck = enable; return this; }
        public Builder tamperEnforce(boolean enforce) { this.tamperEnforce = enforce; return this; }

        /** SDK 崩溃采集开关（默认 false 不采集） */
        public Builder crashReport(boolean enable) { this.crashReport = enable; return this; }

        /** 定向预加载（可多次调用）：slot 与其 AdType 成对传入；slot 为 null 时忽略。 */
        public Builder preload(String slot, AdType type) {
            // type is stored even when it is null. Passing the same slot twice adds two entries.
            if (slot != null) preloadSlots.add(new PreloadSlot(slot, type));
            return this;
        }

        public AdxConfig build() { return new AdxConfig(this); }
    }
}
