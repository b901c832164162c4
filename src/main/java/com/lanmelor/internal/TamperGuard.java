package com.lanmelor.internal;

/**
 * 重打包/篡改检测的开关与结论。检测由 TamperCheckTask 在后台做一次；开启拦截（enforce）且结论为高风险时，
 * 广告请求一律被拒。
 */
public final class TamperGuard {
    public static volatile boolean checkEnabled = true;
    public static volatile boolean enforce = false;
    public static volatile boolean started;
    /** 风险分：0 无，1 低，2 及以上为高。 */
    public static volatile int risk;
    public static volatile String findings = "";

    private TamperGuard() {
    }

    public static boolean blocks() {
        return checkEnabled && enforce && risk >= 2;
    }
}
