/*
 * Stand-in for the user-action-report module's ModuleUtil (not in the tree): the application that
 * UarUtils.init was given.
 */
package com.dravator.module_uar.util;

import android.app.Application;

public class ModuleUtil {

    public static Application getApplication() {
        return UarUtils.application;
    }
}
