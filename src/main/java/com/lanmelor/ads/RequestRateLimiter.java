/*
 * Gates ad requests with static state guarded by the class lock. tryAcquire first checks the
 * 10-minute block, then the no-fill backoff, then a sliding 60-second window of accepted request
 * times. applyBackoff lengthens the backoff on each call.
 */
package com.lanmelor.ads;

import java.util.ArrayDeque;

/**
 * 请求限流器。
 * <p>
 * 当广告无填充时，指数退避（2^n × 2 秒，上限 300s）；
 * 当每分钟请求达到 20 次时，触发 10 分钟临时限流。
 * 拦截时返回 false。
 * </p>
 */
public abstract class RequestRateLimiter {
    public static final ArrayDeque<Long> requestTimes = new ArrayDeque<>();
    public static int backoffLevel = 0;
    public static long backoffUntil = 0;
    public static int limitCount = 0;
    public static long limitUntil = 0;

    /**
     * 请求许可门控：临时限流或无填充退避期间拦截；每分钟请求超限触发临时限流。
     * 时间窗口 60s、阈值 20 次。
     */
    public static synchronized boolean tryAcquire() {
        long now = System.currentTimeMillis();
        if (now < limitUntil) {
            AdLog.logEvent("-", "LIMIT", "临时限流中，拦截请求（剩 " + ((limitUntil - now) / 1000) + "");
            return false;
        }
        if (now < backoffUntil) {
            AdLog.logEvent("-", "LIMIT", "无填充退避中，拦截请求（剩 " + ((backoffUntil - now) / 1000) + "");
            return false;
        }
        long windowMs = 60_000L;
        // Timestamps older than 60 s are dropped. Only accepted requests are recorded, so refused
        // calls do not fill the window.
        while (!requestTimes.isEmpty() && now - requestTimes.peekFirst() > windowMs) {
            requestTimes.pollFirst();
        }
        int threshold = 20;
        // With 20 accepted requests in the last minute, the 21st starts the 10-minute block.
        if (requestTimes.size() >= threshold) {
            limitUntil = now + 600_000L; // 10 min
            AdLog.logEvent("-", "LIMIT", "每分钟请求超阈值(" + threshold + ")，触发临时限流 " + 10L + "");
            return false;
        }
        requestTimes.addLast(now);
        return true;
    }

    public static synchronized void applyBackoff() {
        // The exponent stops at 7, so successive delays are 2, 4, 8 … up to 256 s from the eighth
        // call on, while backoffLevel itself keeps rising.
        long delay = Math.min((long) (Math.pow(2, Math.min(backoffLevel++, 7)) * 2) * 1000L, 300_000L);
        backoffUntil = System.currentTimeMillis() + delay;
        AdLog.logEvent("-", "LIMIT", "" + backoffLevel + "" + delay / 1000 + "");
    }
}
