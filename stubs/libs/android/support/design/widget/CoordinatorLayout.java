/*
 * Stand-in for the support library class of the same name, which the served SmartRefreshLayout
 * 2.1.0 (built against the support library, not AndroidX) refers to; it hands on to AndroidX.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
