/*
 * Links one provider's result to the fallback chain. On success it logs the time since startTime
 * and passes the OAID to the outer listener. On failure it logs the message and time and hands the
 * same providers list to OaidRetryHelper, starting at the next index.
 */
package com.lanmelor.ads;

import android.os.SystemClock;

import java.util.ArrayList;

/**
 * 包装队列中当前 provider 的 OAID 回调：成功时通知外部 callback，
 * 失败时交给 OaidRetryHelper 尝试下一个 provider。
 */
public final class RetryingOaidCallback implements OaidCallback {
    public final String tag;
    public final long startTime;
    public final OaidListener callback;
    public final ArrayList providers;
    /**
     * Position of the provider this callback serves; a retry starts one past it.
     */
    public final int providerIndex;

    public RetryingOaidCallback(String tag, long startTime, OaidListener callback,
                          ArrayList providers, int providerIndex) {
        this.tag = tag;
        this.startTime = startTime;
        this.callback = callback;
        this.providers = providers;
        this.providerIndex = providerIndex;
    }


    // 成功：记录耗时并通知外部 callback
    @Override
    public void onSuccess(String aid) {
        AdLog.info("[OAID] " + tag + "" + (SystemClock.elapsedRealtime() - startTime) + "");
        callback.onOaid(aid);
    }


    // 失败：记录错误并尝试下一个 provider
    @Override
    public void onError(Throwable t) {
        AdLog.error("[OAID] " + tag + "" + t.getMessage()
                + "" + (SystemClock.elapsedRealtime() - startTime)
                + "");
        OaidRetryHelper.retry(providers, providerIndex + 1, callback);
    }
}
