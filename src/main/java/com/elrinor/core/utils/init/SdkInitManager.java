package com.elrinor.core.utils.init;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.net.LogBuffer;

/**
 * Initialises one network's SDK once. Callers that come while it runs wait for it; callers after
 * a success are answered at once. A failed init is logged, its callers get no answer (their bid
 * times out), and the next caller tries again.
 */
public abstract class SdkInitManager {

    /** Runs once the network's SDK is ready. */
    public interface InitCallback {
        void onSuccess();
    }

    /** The network's SDK reports back through these. */
    interface Result {
        void success();

        void fail(String message);
    }

    private final Object lock = new Object();
    private final List<InitCallback> waiting = new ArrayList<>();
    private boolean initialized;
    private boolean initializing;

    /** Starts the network's own init; it answers through the result. */
    abstract void startInit(Context context, String appId, String appKey, Result result);

    abstract String name();

    final void init(Context context, String appId, String appKey, InitCallback callback) {
        boolean start;
        synchronized (lock) {
            if (initialized) {
                start = false;
            } else {
                if (callback != null) {
                    waiting.add(callback);
                }
                start = !initializing;
                initializing = true;
                callback = null;
            }
        }
        if (callback != null) {
            callback.onSuccess();
            return;
        }
        if (!start) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            startInit(appContext, appId, appKey, new Result() {
                @Override
                public void success() {
                    finish(true, null);
                }

                @Override
                public void fail(String message) {
                    finish(false, message);
                }
            });
        } catch (Throwable t) {
            finish(false, t.toString());
        }
    }

    private void finish(boolean success, String message) {
        List<InitCallback> callbacks;
        synchronized (lock) {
            if (!initializing) {
                return;
            }
            initializing = false;
            initialized = success;
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        if (!success) {
            LogBuffer.logError("MgSDK_BID " + name(), "init failed: " + message);
            return;
        }
        for (InitCallback callback : callbacks) {
            callback.onSuccess();
        }
    }

    boolean isInitialized() {
        synchronized (lock) {
            return initialized;
        }
    }
}
