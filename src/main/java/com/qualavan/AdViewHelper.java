package com.qualavan;

import android.view.View;
import android.view.ViewGroup;

/** Swaps the views of an ad container. */
public final class AdViewHelper {
    public interface Callback {
        void onViewReady(View newView);
    }

    private AdViewHelper() {
    }

    /** Puts newView in oldView's place in the container and tells the callback once it is there. */
    public static void swapView(ViewGroup container, View oldView, View newView, ViewGroup.LayoutParams params,
                                Callback callback) {
        if (newView.getParent() instanceof ViewGroup) {
            ((ViewGroup) newView.getParent()).removeView(newView);
        }
        int index = container.indexOfChild(oldView);
        container.removeView(oldView);
        container.addView(newView, index, params);
        if (callback != null) {
            callback.onViewReady(newView);
        }
    }
}
