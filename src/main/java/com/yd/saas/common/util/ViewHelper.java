package com.yd.saas.common.util;

import android.view.View;
import android.view.ViewGroup;

/** Layout helpers of the adapters. */
public final class ViewHelper {

    private ViewHelper() {
    }

    /** Layout params that fill the parent. */
    public static ViewGroup.LayoutParams getWrapParent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Takes the view out of its parent, if it has one. */
    public static void removeParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
