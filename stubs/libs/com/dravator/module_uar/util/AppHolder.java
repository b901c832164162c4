/*
 * Stand-in for the user-action-report module's AppHolder (not in the tree): the application that
 * UarUtils.init was given.
 */
package com.dravator.module_uar.util;

import android.app.Application;

public class AppHolder {

    public static Application getApp() {
        return UarUtils.application;
    }
}
