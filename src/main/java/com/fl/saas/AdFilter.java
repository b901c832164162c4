/* Stand-in for an internal of the FL ad SDK (com.fl.saas), which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the bidding offers of the ads that left the cache, so that an offer already used is not
 * taken again: process records an ad's offer, isFiltered asks for one.
 */
public class AdFilter {
    private static final AdFilter INSTANCE = new AdFilter();

    private final Set<String> filtered = Collections.synchronizedSet(new HashSet<>());

    public static AdFilter getInstance() {
        return INSTANCE;
    }

    private static String keyOf(String placeId, String biddingKey, int biddingCode) {
        return placeId + "|" + biddingKey + "|" + biddingCode;
    }

    public boolean isFiltered(String placeId, String biddingKey, int biddingCode) {
        return filtered.contains(keyOf(placeId, biddingKey, biddingCode));
    }

    public void process(AdSource2 ad) {
        if (ad == null || ad.biddingKey == null || ad.biddingKey.isEmpty()) {
            return;
        }
        filtered.add(keyOf(ad.placeId, ad.biddingKey, ad.biddingCode));
    }
}
