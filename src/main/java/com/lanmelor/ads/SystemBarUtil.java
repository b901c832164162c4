package com.lanmelor.ads;

import android.content.Context;

/** 系统栏高度：类型 1 为状态栏，其他为导航栏；取不到时为 0。 */
public abstract class SystemBarUtil {

    public static int barHeight(Context context, int type) {
        String name = type == 1 ? "status_bar_height" : "navigation_bar_height";
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int statusBarHeight(Context context) {
        return barHeight(context, 1);
    }

    public static int navBarHeight(Context context) {
        return barHeight(context, 2);
    }
}
