/* Stand-in for an internal of the FL ad SDK (com.fl.saas), which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas;

import java.util.List;

/** Holds the ads of one successful request and the listener that hears them, until cancelled. */
public class AdController {
    private final boolean autoRetry;
    private List ads;
    private AdLoadListener2 listener;
    private boolean cancelled;

    public AdController(boolean autoRetry) {
        this.autoRetry = autoRetry;
    }

    public void start(List ads, AdLoadListener2 listener) {
        this.ads = ads;
        this.listener = listener;
        this.cancelled = false;
    }

    public void cancel() {
        cancelled = true;
        ads = null;
        listener = null;
    }
}
