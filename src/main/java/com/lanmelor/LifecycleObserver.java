package com.lanmelor;

import android.app.Application;

/** Hears the app's activities come and go, through the {@link LifecycleDispatcher} it is registered with. */
public interface LifecycleObserver extends Application.ActivityLifecycleCallbacks {
}
