// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): reports the network type ("WIFI", "MOBILE", "NONE") when it changes,
// while the host page is resumed.
package com.shuyu.gsyvideoplayer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetInfoModule {

    public interface NetChangeListener {
        void changed(String networkType);
    }

    private final Context context;
    private final NetChangeListener listener;
    private String networkType = "";
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateNetwork();
        }
    };

    public NetInfoModule(Context context, NetChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void updateNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        String type = info == null || !info.isConnected() ? "NONE"
                : info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
        if (!type.equals(networkType)) {
            networkType = type;
            if (listener != null) {
                listener.changed(type);
            }
        }
    }

    public void onHostResume() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void onHostPause() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public void onHostDestroy() {
        onHostPause();
    }
}
