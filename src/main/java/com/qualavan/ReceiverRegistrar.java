/*
 * Registers broadcast receivers and picks the registration call from both the device's Android
 * version and the app's target SDK.
 */
package com.qualavan;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public class ReceiverRegistrar {
    /**
     * This overload always registers the receiver as exported.
     */
    public static void registerReceiver(Context context,
                                        BroadcastReceiver receiver,
                                        IntentFilter filter) {
        registerReceiver(context, receiver, filter, true);
    }

    @SuppressLint("WrongConstant")
    public static void registerReceiver(Context context,
                                        BroadcastReceiver receiver,
                                        IntentFilter filter,
                                        boolean exported) {
        // Android 14 throws SecurityException when an app targeting it registers for non-system
        // broadcasts without an export flag. Older devices, or apps with older targets, take the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            int flag = exported ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED;
            context.registerReceiver(receiver, filter, flag);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
