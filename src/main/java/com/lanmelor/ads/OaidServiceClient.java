/*
 * Identifier provider that reports itself supported only when the package named by the decoded
 * constant is installed. It requests a value by binding an explicit intent for the decoded action.
 * Binding and result delivery are delegated to IntentLauncher, with OaidBinderProxy reading the
 * string and cb receiving it.
 */
package com.lanmelor.ads;

import android.content.Context;
import android.content.Intent;

/** 通过绑定服务并以 Binder 事务读取标识的提供方。 */
public final class OaidServiceClient implements IdProvider {
    public static final String action = ConfigStrings.decode("");
    public static final String packageName = ConfigStrings.decode("");
    public static final String descriptor = ConfigStrings.decode("");
    public final Context context;

    /**
     * Only the application context is kept, so the provider does not hold a shorter-lived context.
     */
    public OaidServiceClient(Context context) { this.context = context.getApplicationContext(); }

    @Override public boolean isSupported() {
        // Any failure, including a package-not-found exception, means not supported.
        try { return context.getPackageManager().getPackageInfo(packageName, 0) != null; }
        catch (Throwable t) { return false; }
    }

    @Override public void requestOaid(RetryingOaidCallback cb) {
        // setPackage makes the intent explicit, so only that package's service can be bound.
        Intent intent = new Intent(action).setPackage(packageName);
        IntentLauncher.bind(context, intent, cb, new OaidBinderProxy());
    }
}
