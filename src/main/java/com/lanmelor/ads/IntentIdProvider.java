/*
 * Asks a vendor service, named by an action, package and class, for the OAID by binding to it
 * through IntentLauncher. isSupported only checks that the vendor package is installed.
 * requestOaid first works out the calling app's package name and the lowercase hex SHA-1 of its
 * first signing certificate. It then hands both to a SignatureCallback and passes that, along with
 * the RetryingOaidCallback, to IntentLauncher.bind.
 */
package com.lanmelor.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 通过厂商私有 Intent 绑定服务取 OAID，附带本应用包名与签名 SHA1。
 */
public final class IntentIdProvider implements IdProvider {
    public final Context context;
    public final String action;
    public final String packageName;
    public final String className;
    public final String tag;

    public IntentIdProvider(Context context, String action, String packageName, String className, String tag) {
        // Only the application context is stored, not the context passed in.
        this.context = context.getApplicationContext();
        this.action = action;
        this.packageName = packageName;
        this.className = className;
        this.tag = tag;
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
        String pkg = context.getPackageName();
        // If the signature cannot be read or hashed, sign stays empty and the bind still goes
        // ahead.
        String sign = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] sigs = pi.signatures;
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(sigs[0].toByteArray());
            StringBuilder hexString = new StringBuilder();
            for (byte b : publicKey) {
                String hex = Integer.toHexString(b & 0xFF);
                // Each byte becomes two hex digits, with a value like 0x0a padded to "0a", so the
                // 20-byte digest always gives 40 characters.
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            sign = hexString.toString();
        } catch (Throwable ignore) {}
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(packageName, className));
        IntentLauncher.bind(context, intent, callback, new SignatureCallback(this, pkg, sign));
    }

}
