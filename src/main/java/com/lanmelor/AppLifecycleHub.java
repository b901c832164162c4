/*
 * Registry for application lifecycle observers: each is kept in a local list and also registered
 * with a LifecycleDispatcher that the constructor creates and attaches to this hub.
 */
package com.lanmelor;

import android.app.Application;

import java.util.ArrayList;
import java.util.UUID;

public final class AppLifecycleHub implements LifecycleBinder<Application> {

    public final ArrayList<LifecycleObserver> observers = new ArrayList<>();
    public final LifecycleDispatcher dispatcher;

    public AppLifecycleHub() {
        UUID.randomUUID().toString();
        this.dispatcher = new LifecycleDispatcher();
        this.dispatcher.attach(null, this);
    }

    @Override
    public LifecycleBinder addObserver(LifecycleObserver lifecycleObserver) {
        synchronized (observers) {
            // Duplicates are skipped only in the local list; dispatcher.register runs on every
            // call, outside the lock.
            if (!observers.contains(lifecycleObserver)) {
                observers.add(lifecycleObserver);
            }
        }
        dispatcher.register(lifecycleObserver);
        return this;
    }

    @Override
    public LifecycleDispatcher getDispatcher() {
        return dispatcher;
    }
}
