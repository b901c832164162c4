// Stand-in for Stetho (com.facebook.stetho, not served here), a debug bridge to desktop Chrome
// tools; there is none here, so setting it up does nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {

    public static void initializeWithDefaults(Context context) {
    }
}
