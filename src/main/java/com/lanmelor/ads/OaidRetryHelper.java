package com.lanmelor.ads;

import android.os.SystemClock;

import java.util.ArrayList;

/** 依次试取号通道：从 index 起第一个可用的通道取号，失败时由 RetryingOaidCallback 接着试下一个。 */
public abstract class OaidRetryHelper {

    public static void retry(ArrayList providers, int index, OaidListener callback) {
        for (int i = index; i < providers.size(); i++) {
            IdProvider provider = (IdProvider) providers.get(i);
            boolean supported;
            try {
                supported = provider.isSupported();
            } catch (Throwable t) {
                supported = false;
            }
            if (supported) {
                String tag = provider.getClass().getSimpleName();
                try {
                    provider.requestOaid(new RetryingOaidCallback(tag, SystemClock.elapsedRealtime(), callback, providers, i));
                } catch (Throwable t) {
                    continue;
                }
                return;
            }
        }
        callback.onOaid(null);
    }
}
