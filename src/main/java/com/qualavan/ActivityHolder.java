package com.qualavan;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Keeps the activity last resumed in the app, as the SDK's lifecycle callbacks report it. */
public final class ActivityHolder implements LifecycleManager.LifecycleListener {
    private static final ActivityHolder INSTANCE = new ActivityHolder();

    static {
        LifecycleManager.getInstance().addListener(INSTANCE);
    }

    private WeakReference<Activity> top = new WeakReference<>(null);

    private ActivityHolder() {
    }

    /** The activity on top, or null when none is resumed. */
    public static Activity getTopActivity() {
        return INSTANCE.top.get();
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
