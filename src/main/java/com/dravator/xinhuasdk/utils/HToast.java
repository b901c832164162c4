package com.dravator.xinhuasdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the application context handed in at start.
 */
public final class HToast {

    private static Context context;

    private HToast() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void show(CharSequence text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        if (context != null) {
            show(context.getString(resId));
        }
    }
}
