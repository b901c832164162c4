package com.dravator.basic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * The app's default load-more footer (see BaseApplication.createRefreshFooter).
 */
public class SmartRefreshClassicsFooter extends ClassicsFooter {

    public SmartRefreshClassicsFooter(Context context) {
        super(context);
    }

    public SmartRefreshClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
