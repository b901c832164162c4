// Stand-in for the refresh header of LRecyclerView (com.github.jdsjlzx, not served here): the theme
// colour and refresh animation that list headers share, and whether a header shows its status line.
package com.github.jdsjlzx.view;

import android.content.Context;
import android.widget.LinearLayout;

public class CustomRefreshHeader extends LinearLayout {

    public static int themeColor;
    public static int refreshAnimRes;

    private boolean showStatus;

    public CustomRefreshHeader(Context context) {
        super(context);
    }

    public void setStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

}
