package com.dravator.basic.core.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that let one click through and drop the ones that follow it too soon (a double
 * tap opening a page twice).
 */
public class ViewClickUtils {

    private static final long MIN_INTERVAL_MS = 500;

    public static void setSingleClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (lastClick != 0 && now - lastClick < MIN_INTERVAL_MS) {
                    return;
                }
                lastClick = now;
                listener.onClick(v);
            }
        });
    }
}
