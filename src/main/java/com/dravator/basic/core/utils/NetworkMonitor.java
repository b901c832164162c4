package com.dravator.basic.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import listener.PlayerControlListener;

/**
 * Watches the network for the players. When the last network goes, every registered player that
 * is playing is paused; the user starts it again. release() stops watching and forgets the
 * players.
 */
public final class NetworkMonitor {

    @SuppressLint("StaticFieldLeak")
    private static NetworkMonitor instance;

    private final ConnectivityManager connectivityManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Notifier notifier = new Notifier();
    private boolean watching;

    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onLost(Network network) {
            mainHandler.post(() -> {
                if (!isConnected()) {
                    notifier.onDisconnected();
                }
            });
        }
    };

    private NetworkMonitor(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    /** The players' register; asking for it starts the watch. */
    public Notifier getNotifier() {
        if (!watching && connectivityManager != null) {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build();
            connectivityManager.registerNetworkCallback(request, networkCallback);
            watching = true;
        }
        return notifier;
    }

    /** Stops the watch and forgets every registered player. */
    public void release() {
        if (watching) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            watching = false;
        }
        notifier.clear();
    }

    private boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The players to pause when the network goes. */
    public static final class Notifier {

        private final List<PlayerControlListener> listeners = new ArrayList<>();

        public void register(PlayerControlListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        void onDisconnected() {
            for (PlayerControlListener listener : new ArrayList<>(listeners)) {
                listener.pauseIfPlaying();
            }
        }

        void clear() {
            listeners.clear();
        }
    }
}
