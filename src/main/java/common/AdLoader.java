package common;

import android.content.Context;

/** Widths that the bid sources ask the networks to render native and banner ads at, in pixels. */
public final class AdLoader {

    private AdLoader() {
    }

    /** A native (feed) ad fills the screen width. */
    public static int getAdWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A banner image fills the screen width. */
    public static int getAcceptedWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
