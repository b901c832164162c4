package com.dravator.xinhuasdk.integration;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities of the app that are alive, oldest first; config.ActivityLifecycle keeps it.
 */
public class AppManager {

    private final List<Activity> activityList = new ArrayList<>();

    public synchronized void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public synchronized List<Activity> getActivityList() {
        return new ArrayList<>(activityList);
    }
}
