package com.lanmelor.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/** 绑定厂商服务，连上后在后台线程用 reader 读出 OAID，读完解绑。 */
public abstract class IntentLauncher {

    public static void bind(final Context context, Intent intent, final RetryingOaidCallback callback, final AidlReader reader) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, final IBinder binder) {
                final ServiceConnection self = this;
                new Thread(() -> {
                    try {
                        String oaid = reader.readOaid(binder);
                        if (PreRequestChecker.isValid(oaid)) callback.onSuccess(oaid);
                        else callback.onError(new RuntimeException("empty oaid"));
                    } catch (Throwable t) {
                        callback.onError(t);
                    } finally {
                        try { context.unbindService(self); } catch (Throwable ignore) {}
                    }
                }, "lanmelor-oaid").start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Throwable t) {
            bound = false;
        }
        if (!bound) callback.onError(new RuntimeException("bind failed: " + intent));
    }
}
