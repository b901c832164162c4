package com.eldero.android.widget.statusbar;

import android.app.Activity;
import android.view.WindowManager;

/** The status bar colour of the JS SDK's pages. */
public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
