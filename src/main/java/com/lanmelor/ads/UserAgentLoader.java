/*
 * Loads the default WebView user agent in the background and copies a non-empty value to
 * DeviceIdStore and NetworkExecutor. DeviceIdStore.uaLatch is counted down on every path, so
 * threads waiting on it are released even when the lookup fails.
 */
package com.lanmelor.ads;

import android.content.Context;
import android.os.SystemClock;
import android.webkit.WebSettings;

/**
 * 后台获取浏览器 User-Agent，完成后释放等待锁。
 */
public final class UserAgentLoader implements Runnable {
    public final Context context;
    public final long startTime;

    public UserAgentLoader(Context context, long startTime) {
        this.context = context;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        try {
            String ua = WebSettings.getDefaultUserAgent(context);
            if (ua != null && !ua.isEmpty()) {
                DeviceIdStore.userAgent = ua;
                if (!ua.isEmpty()) {
                    NetworkExecutor.userAgent = ua;
                }
            }
        } catch (Throwable t) {
            try {
                // If logging the failure itself throws, the latch is released before rethrowing,
                // so waiters are not left blocked.
                AdLog.info("" + t + "（请求线程会转同步取）");
            } catch (Throwable logError) {
                DeviceIdStore.uaLatch.countDown();
                throw logError;
            }
        }
        DeviceIdStore.uaLatch.countDown();
        AdLog.info("PREPARE UA 就绪 " + (SystemClock.elapsedRealtime() - startTime) + "");
    }
}
