package com.lanmelor;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the observers of a binder (the hub that attaches itself) to the Application's activity
 * callbacks. Observers registered before an Application is attached are kept and handed over
 * when it is.
 */
public final class LifecycleDispatcher {

    private final List<LifecycleObserver> waiting = new ArrayList<>();
    private Application application;

    public synchronized void attach(Application application, LifecycleBinder<?> binder) {
        this.application = application;
        if (application != null) {
            for (LifecycleObserver observer : waiting) {
                application.registerActivityLifecycleCallbacks(observer);
            }
            waiting.clear();
        }
    }

    public synchronized void register(LifecycleObserver observer) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(observer);
        } else if (!waiting.contains(observer)) {
            waiting.add(observer);
        }
    }
}
