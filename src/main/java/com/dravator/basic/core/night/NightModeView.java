package com.dravator.basic.core.night;

import android.content.Context;
import android.view.View;

/**
 * The night mode overlay laid over a whole window: it only darkens what is under it and lets every
 * touch through.
 */
public class NightModeView extends View {

    public NightModeView(Context context) {
        super(context);
        setClickable(false);
        setFocusable(false);
    }
}
