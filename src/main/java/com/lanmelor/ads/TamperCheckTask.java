package com.lanmelor.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.lanmelor.internal.TamperGuard;

/**
 * 重打包/篡改检测：发现 Hook 框架记 2 分，包可调试记 1 分，安装来源不明记 1 分；结论写入 TamperGuard
 * 并上报（事件码 16）。
 */
public final class TamperCheckTask implements Runnable {
    static final String[] HOOK_CLASSES = {"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS$2"};
    public final Context context;

    public TamperCheckTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        int risk = 0;
        StringBuilder findings = new StringBuilder();
        for (String name : HOOK_CLASSES) {
            try {
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                risk += 2;
                findings.append("hook:").append(name).append(' ');
            } catch (Throwable ignore) {}
        }
        try {
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                risk += 1;
                findings.append("debuggable ");
            }
        } catch (Throwable ignore) {}
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (installer == null || installer.isEmpty()) {
                risk += 1;
                findings.append("installer:none ");
            }
        } catch (Throwable ignore) {}
        TamperGuard.risk = risk;
        TamperGuard.findings = findings.toString().trim();
        AdLog.report("-", 16, AdLog.params("risk", risk, "findings", TamperGuard.findings, "enforce", TamperGuard.enforce ? 1 : 0));
        AdLog.info("tamper check risk=" + risk + " " + TamperGuard.findings);
    }
}
