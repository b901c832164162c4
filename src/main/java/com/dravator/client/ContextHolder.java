package com.dravator.client;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The application context that SharedPrefsHolder opens its preferences with; it must be set before
 * the first holder is created.
 */
public final class ContextHolder {

    @SuppressLint("StaticFieldLeak")
    public static Context context;

    private ContextHolder() {
    }
}
