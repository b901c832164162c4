/*
 * Holds a PackageManager from the given Context, three ComponentNames for the class names
 * LOGO_NAME1 to LOGO_NAME3 in that context's package, and three splash activity class-name
 * strings. It only stores these values.
 */
package com.dravator.basic.common.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class ChangeLogoUtils {
    public PackageManager packageManager;
    public ComponentName logo1Component;
    public ComponentName logo2Component;
    public ComponentName logo3Component;
    public String splashActivity0ClassName = "com.dravator.basic.main.guide.SplashActivity0";
    public String splashActivity1ClassName = "com.dravator.basic.main.guide.SplashActivity1";
    public String splashActivity2ClassName = "com.dravator.basic.main.guide.SplashActivity2";

    public ChangeLogoUtils(Context context) {
        packageManager = context.getPackageManager();
        logo1Component = new ComponentName(context, "LOGO_NAME1");
        logo2Component = new ComponentName(context, "LOGO_NAME2");
        logo3Component = new ComponentName(context, "LOGO_NAME3");
    }
}
