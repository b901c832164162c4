/*
 * Stand-in for the support library class of the same name, which the served SmartRefreshLayout
 * 2.1.0 (built against the support library, not AndroidX) refers to; it hands on to AndroidX.
 */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
