package com.lanmelor.ads;

import com.lanmelor.AdxConfig;
import com.lanmelor.AdxController;

/**
 * 请求前的 OAID 就绪状态：自采得到的 OAID、上次存下的 OAID、是否有可用的取号通道，以及最近一次等待的结果。
 */
public abstract class PreRequestChecker {
    public static volatile String cachedOaid;
    public static volatile String fallbackOaid;
    /** 有反射可用的厂商 OAID 类。 */
    public static volatile boolean sdkReady;
    /** 有可绑定的厂商 OAID 服务。 */
    public static volatile boolean serviceReady;
    public static volatile boolean timedOut;
    public static volatile long waitedMs;

    /** 非空且不是全 0 的标识才算有效（限制追踪时厂商返回全 0）。 */
    public static boolean isValid(String oaid) {
        if (oaid == null || oaid.trim().isEmpty()) return false;
        for (int i = 0; i < oaid.length(); i++) {
            char c = oaid.charAt(i);
            if (c != '0' && c != '-') return true;
        }
        return false;
    }

    public static AdxController getController() {
        AdxConfig config = AdxSdk2.instance.config;
        return config != null ? config.controller : null;
    }
}
