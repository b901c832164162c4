package com.dravator.xinhuasdk.smartrefresh.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * The classic load-more footer; the "no more data" text is the shared REFRESH_FOOTER_NOTHING that
 * the application sets.
 */
public class XHClassicsFooter extends ClassicsFooter {

    public XHClassicsFooter(Context context) {
        super(context);
    }

    public XHClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
