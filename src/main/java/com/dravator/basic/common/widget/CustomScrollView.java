package com.dravator.basic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scroll container of the topic pages with channels: a CustomerScrollView that tells its callbacks
 * each scroll, with the new and the old position.
 */
public class CustomScrollView extends CustomerScrollView {

    public interface ScrollCallbacks {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }

    private ScrollCallbacks callbacks;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(ScrollCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (callbacks != null) {
            callbacks.onScrollChanged(x, y, oldx, oldy);
        }
    }
}
