/*
 * Keeps process-wide touch flags and sends a device snapshot as log event 15. recordTouch judges
 * MotionEvents only while enabled is true and only ever raises injected and human to 1, so a
 * report shows whether such touches happened at any time before it. reportDeviceState reads
 * battery, ADB, emulator, root, proxy and multi-open state at the moment of the call, combines
 * them with those flags and logs them under the given tag and phase.
 */
package com.lanmelor.ads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.MotionEvent;

/**
 * 记录触摸事件特征，并上报设备状态（事件码 15：注入/真人触摸、电量、adb、模拟器、root、代理、多开）。
 */
public abstract class DeviceStateReporter {
    // 为 false 时不记录触摸事件
    public static volatile boolean enabled = false;
    // 出现过疑似注入的触摸事件时置 1
    public static volatile int injected = 0;
    // 出现过真实触摸事件时置 1
    public static volatile int human = 0;

    public static void recordTouch(MotionEvent event) {
        if (!enabled) return;
        if (event == null) return;
        try {
            int action = event.getActionMasked();
            // Only down and up actions are judged; moves, cancels and extra-pointer actions are
            // ignored.
            if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) return;

            // deviceId == -1，或 pressure 与 size 均为 0，视为注入事件
            boolean source = event.getDeviceId() == -1;
            boolean pressure = event.getPressure() <= 0.0f && event.getSize() <= 0.0f;
            // Nothing here clears the flag once it is set.
            if (source || pressure) injected = 1;

            // 真实设备且有按压力度，视为真人触摸
            if (event.getDeviceId() >= 0 && event.getPressure() > 0.0f) {
                human = 1;
            }
        } catch (Throwable ignore) {}
    }

    public static void reportDeviceState(String tag, Context context, String point) {
        // 电量信息：{是否充电, 电量百分比, 是否充满}，读取失败为 {-1, -1, 0}
        Object battResp = null;
        try {
            // Registering a null receiver for the sticky battery broadcast returns the last
            // battery intent without listening for later ones.
            Intent bi = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (bi != null) {
                int status = bi.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                boolean ch = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;
                int raw = bi.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = bi.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                // The level is scaled to a percentage, e.g. raw 45 with scale 50 gives 90. A scale
                // of zero or less falls back to the raw value.
                int percent = scale > 0 ? raw * 100 / scale : raw;
                // Full is reported only while the status is charging or full and the percentage
                // reaches 100.
                boolean full = ch && percent >= 100;
                battResp = new int[]{ch ? 1 : 0, percent, full ? 1 : 0};
            } else {
                battResp = new int[]{-1, -1, 0};
            }
        } catch (Throwable ignore) {
            battResp = new int[]{-1, -1, 0};
        }
        try {
            int emulator = EnvInfoCollector.isEmulator() ? 1 : 0;
            int root = EnvInfoCollector.isRooted() ? 1 : 0;
            String h = System.getProperty("http.proxyHost");
            String p = System.getProperty("http.proxyPort");
            // 1 only when both the http.proxyHost and http.proxyPort system properties are
            // non-empty.
            int ph = h != null && !h.isEmpty() && p != null && !p.isEmpty() ? 1 : 0;
            int mo = EnvInfoCollector.isMultiOpen(context) ? 1 : 0;
            Object br = Integer.valueOf(injected);
            Object hv = Integer.valueOf(human);
            Object cv = ((int[]) battResp)[0];
            Object pv = ((int[]) battResp)[1];
            Object fv = ((int[]) battResp)[2];
            // Stays 0 when the global ADB setting cannot be read.
            int au = 0;
            try {
                au = Settings.Global.getInt(
                        context.getContentResolver(),
                        Settings.Global.ADB_ENABLED, 0);
            } catch (Throwable ignore) {}
            AdLog.report(tag, 15, AdLog.params(
                    "phase", point,
                    "injected", br, "human", hv,
                    "charging", cv, "batLevel", pv,
                    "", fv,
                    "", au,
                    "emulator", emulator,
                    "root", root,
                    "proxy", ph,
                    "multiOpen", mo
            ));
        } catch (Throwable t) {
        }
    }
}
