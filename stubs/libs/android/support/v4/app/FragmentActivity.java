/*
 * Stand-in for the support library class of the same name, which the served SmartRefreshLayout
 * 2.1.0 (built against the support library, not AndroidX) refers to; it hands on to AndroidX.
 */
package android.support.v4.app;

import android.app.Activity;

/** No activity of this build is one of these: the app's activities are AndroidX ones. */
public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return null;
    }
}
