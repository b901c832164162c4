package com.lanmelor.ads;

import android.content.Context;
import android.content.Intent;

/** 通过绑定服务并以 Binder 事务读取标识的提供方。 */
public final class OaidServiceClient implements IdProvider {
    public static final String action = ConfigStrings.lookup("");
    public static final String packageName = ConfigStrings.lookup("");
    public static final String descriptor = ConfigStrings.lookup("");
    public final Context context;

    public OaidServiceClient(Context context) { this.context = context.getApplicationContext(); }

    @Override public boolean isAvailable() {
        try { return context.getPackageManager().getPackageInfo(packageName, 0) != null; }
        catch (Throwable t) { return false; }
    }

    @Override public void bindAndQuery(RetryingOaidCallback cb) {
        Intent intent = new Intent(action).setPackage(packageName);
        IntentLauncher.launch(context, intent, cb, new OaidBinderProxy());
    }
}
