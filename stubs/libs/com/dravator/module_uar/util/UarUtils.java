/*
 * Stand-in for the user-action-report module's entry point (com.dravator.module_uar, not in the
 * tree): init keeps the application, which the module's other helpers hand out.
 */
package com.dravator.module_uar.util;

import android.app.Application;

public class UarUtils {
    static Application application;

    public static void init(Application app) {
        application = app;
    }
}
