/*
 * Registers one shared broadcast receiver with the app context when its lifecycle starts and
 * unregisters it when it stops. The state field keeps the two calls paired, so a second start does
 * not register twice and a stop without a start does not unregister.
 */
package com.qualavan;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

public class AdReceiverManager implements ReceiverLifecycle.LifecycleListener {
    public ServiceState state;
    public AdBroadcastReceiver receiver;

    public AdReceiverManager() {
        this.state = ServiceState.STOP;
        if (null == this.receiver) {
            this.receiver = new AdBroadcastReceiver();
        }
    }

    @Override
    public boolean onStart() {
        // Returns true only when this call did the registration; a call while already RUNNING
        // changes nothing and returns false.
        if (state != ServiceState.RUNNING) {
            register(AppContext.get().getContext());
            state = ServiceState.RUNNING;
            return true;
        }
        return false;
    }

    @Override
    public void onStop() {
        // Guarded by state because Context.unregisterReceiver throws IllegalArgumentException for
        // a receiver that is not registered.
        if (state == ServiceState.RUNNING) {
            unregister(AppContext.get().getContext());
            state = ServiceState.STOP;
        }
    }

    public void register(Context context) {
        Logger2.debug("");
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionNames.of(""));
        // This action is added only on API 27 (O_MR1) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            filter.addAction(ActionNames.of(""));
        }
        filter.addAction(ActionNames.of(""));
        filter.addAction(ActionNames.of(""));
        filter.addAction(ActionNames.of(""));
        // With a data scheme on the filter, only intents whose data carries that scheme match.
        filter.addDataScheme("");
        ReceiverRegistrar.registerReceiver(context, receiver, filter);

    }

    public void unregister(Context context) {
        context.unregisterReceiver(receiver);
    }
}
