package com.dravator.basic.core.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up of the main screen when it is created: the window resizes for the soft keyboard,
 * so that the main screen's keyboard listener sees the keyboard and hides the bottom tabs.
 */
public class MainInitHelper {

    private final Activity activity;

    public MainInitHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
