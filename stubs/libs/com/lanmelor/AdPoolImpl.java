/* Stand-in for the Ptg ad SDK's ad pool (com.lanmelor), an ad service that is not rebuilt: it keeps the ads handed to it; it loads none itself, so fill() has nothing to request. */
package com.lanmelor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPoolImpl implements AdSource {
    /** The ads ready to hand out, oldest first. */
    public final List<PooledAd> readyItems = new ArrayList<>();
    /** The ads that came in before the pool was initialized. */
    public final List<PooledAd> initialItems = new ArrayList<>();
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    /** Tops the pool up with new loads; with no ad service there is nothing to load. */
    public void fill() {
    }
}
