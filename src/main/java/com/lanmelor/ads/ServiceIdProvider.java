/*
 * Gets the OAID through a vendor AIDL service. isSupported checks that the service package is
 * installed, and requestOaid binds by action and explicit class through IntentLauncher, with an
 * AidlOaidReader doing the Binder calls. The descriptor constant is also the interface token that
 * AidlOaidReader writes.
 */
package com.lanmelor.ads;

import android.content.Context;
import android.content.Intent;

/**
 * 通过 AIDL 服务取 OAID；绑定由 IntentLauncher 处理，读取见 AidlOaidReader。
 */
public final class ServiceIdProvider implements IdProvider {
    // 厂商服务常量，运行时由 ConfigStrings 解码
    public static final String packageName = ConfigStrings.decode("");
    public static final String className   = ConfigStrings.decode("");
    public static final String descriptor  = ConfigStrings.decode("");
    public static final String action      = ConfigStrings.decode("");

    public final Context context;

    public ServiceIdProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isSupported() {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Throwable t) {
            return false;
        }
    }

    @Override
    public void requestOaid(RetryingOaidCallback callback) {
        Intent intent = new Intent(action).setClassName(packageName, className);
        IntentLauncher.bind(context, intent, callback, new AidlOaidReader());
    }
}
