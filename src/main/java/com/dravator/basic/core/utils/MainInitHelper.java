package com.dravator.basic.core.utils;

import android.app.Activity;

import com.dravator.basic.common.utils.StartupState;

/**
 * Set-up of the main screen when it is created: the start has reached the main screen.
 */
public class MainInitHelper {

    private final Activity activity;

    public MainInitHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        if (!activity.isFinishing()) {
            StartupState.getInstance().setState(2);
        }
    }
}
