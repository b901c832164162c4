package com.qualavan;

import android.view.View;

/** View checks of the SDK. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Whether the view is on screen: attached to a window and shown. */
    public static boolean isViewAvailable(View view) {
        return view != null && view.isAttachedToWindow() && view.isShown();
    }
}
