/*
 * Stand-in for the iQIYI ad SDK (com.mcto.sspsdk), which no registry serves: the members that the
 * project's iQIYI adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("iQIYI")), else with a
 * no-fill error.
 */
package com.mcto.sspsdk;

import android.content.Context;

public final class QyClient {
    static final QyClient INSTANCE = new QyClient();

    private QyClient() {
    }

    public IQYNative createAdNative(Context context) {
        return new PlaceholderQyNative(context);
    }
}
