package com.eldero.android.utilslibrary;

import android.widget.Toast;

/** Short toasts of the JS SDK. */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        Toast.makeText(UtilsInit.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(UtilsInit.getApp(), resId, Toast.LENGTH_SHORT).show();
    }
}
