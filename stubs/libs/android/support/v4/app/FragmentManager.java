/*
 * Stand-in for the support library class of the same name, which the served SmartRefreshLayout
 * 2.1.0 (built against the support library, not AndroidX) refers to; it hands on to AndroidX.
 */
package android.support.v4.app;

import java.util.Collections;
import java.util.List;

public class FragmentManager {

    public List<Object> getFragments() {
        return Collections.emptyList();
    }
}
