/*
 * Blocks its thread for 3 seconds and then reports a timeout error to the callback. An interrupt
 * only cuts the wait short and still leads to the report.
 */
package com.lanmelor.ads;

/**
 * Honor 专属超时任务：等 3 秒后上报超时错误。
 */
public final class OaidTimeoutTask implements Runnable {
    public final OaidResultCallback callback;

    public OaidTimeoutTask(OaidResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try { Thread.sleep(3000); } catch (InterruptedException ignore) {}
        callback.onResult(null, new RuntimeException("Honor(MagicOS) OAID 回调超时"));
    }
}
