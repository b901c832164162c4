/*
 * Creates a PagerTabHost for an Activity, returned without a type argument.
 */
package app.tabs;

import android.app.Activity;

public interface IndicatorFactory {
    PagerTabHost createIndicator(Activity context);
}
