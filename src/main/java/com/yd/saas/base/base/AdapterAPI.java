package com.yd.saas.base.base;

import android.app.Activity;

/** A network adapter of one ad format, as the host finds it (SPI) and drives it. */
public interface AdapterAPI {
    /** Loads the network's ad for the adapter's slot. */
    void handle(Activity activity);

    void destroy();
}
