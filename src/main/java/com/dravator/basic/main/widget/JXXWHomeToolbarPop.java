package com.dravator.basic.main.widget;

import android.content.Context;

/**
 * The "+" menu of the JXXW home title bar.
 */
public class JXXWHomeToolbarPop extends CommonHomeToolbarPop {

    public JXXWHomeToolbarPop(Context context) {
        super(context, "jxxwhomepageadd");
    }
}
