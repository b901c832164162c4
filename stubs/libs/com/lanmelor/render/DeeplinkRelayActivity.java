/* Stand-in for the Ptg ad SDK's deeplink relay page (com.lanmelor.render), which is not rebuilt: only the members the vendored com.lanmelor files call. */
package com.lanmelor.render;

import android.app.Activity;

/** The relay page that an ad's deeplink opens through; closing it ends the page. */
public class DeeplinkRelayActivity extends Activity {
    public final String tag = "DeeplinkRelay";
    public volatile boolean finished;

    /** Closes the page; openH5 and reportArrival say whether the ad's web page opens and its arrival is reported. */
    public void closeRelay(boolean openH5, boolean reportArrival) {
        finished = true;
        finish();
    }
}
