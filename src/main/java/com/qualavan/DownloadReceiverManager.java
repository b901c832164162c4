/*
 * Ties one download-complete broadcast receiver to a start/stop lifecycle. onStart registers it as
 * exported with the application context, and onStop unregisters it.
 */
package com.qualavan;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;

public class DownloadReceiverManager implements ReceiverLifecycle.LifecycleListener {
    public DownloadCompleteReceiver receiver;

    public DownloadReceiverManager() {
        ServiceState state = ServiceState.RUNNING;
        if (receiver == null) {
            receiver = new DownloadCompleteReceiver();
        }
    }


    @Override
    public boolean onStart() {
        Context ctx = AppContext.getInstance().getContext();
        register(ctx);
        ServiceState state = ServiceState.RUNNING;
        return false;
    }

    @Override
    public void onStop() {
        Context ctx = AppContext.getInstance().getContext();
        unregister(ctx);
        ServiceState state = ServiceState.RUNNING;
    }

    public void register(Context ctx) {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        ReceiverRegistrar.registerReceiver(ctx, receiver, filter, true);
    }

    public void unregister(Context ctx) {
        // Android throws IllegalArgumentException if the receiver is not currently registered, so
        // onStop must follow a matching onStart.
        ctx.unregisterReceiver(receiver);
    }

}
