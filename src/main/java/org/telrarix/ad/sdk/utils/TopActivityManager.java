package org.telrarix.ad.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;

/** The activity in front, to show full-screen ads on. */
public final class TopActivityManager {
    private TopActivityManager() {
    }

    /** The top activity, or the given context when there is none. */
    public static Context getTopActivityOrFallback(Context fallback) {
        Activity top = ActivityUtils.getTopActivity();
        return top != null && !top.isFinishing() ? top : fallback;
    }
}
