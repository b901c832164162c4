/*
 * Sends two log events for one ad request: event 1 with the slot, its current bid price from
 * AdxSdk2, the timeout and a preload flag (1 or 0), then event 14 with the reason. Any throwable
 * from either call is swallowed, so the caller never sees a failure.
 */
package com.lanmelor.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AdStatsReporter {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static void reportRequest(final String tag, final String slotId, final int timeoutMs, final boolean preload, final String reason, final long timeoutImmediateTime) {
        try {
            AdLog.report(tag, 1, AdLog.params(
                    "slotId", slotId,
                    "bidPrice", AdxSdk2.instance.getBidPrice(slotId),
                    "timeoutMs", timeoutMs,
                    "preload", preload ? 1 : 0
            ));
            // A negative timeoutImmediateTime leaves out remainMs. Zero or more is sent as is.
            AdLog.report(tag, 14, timeoutImmediateTime >= 0
                    ? AdLog.params(
                    "reason", reason,
                    "slotId", slotId,
                    "remainMs", timeoutImmediateTime)
                    : AdLog.params(
                    "reason", reason,
                    "slotId", slotId));
        } catch (Throwable ignore) {}
    }

}
