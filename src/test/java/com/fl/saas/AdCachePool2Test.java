package com.fl.saas;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The SDK's bidding cache: a cached ad comes back whole from the encrypted store, once per lock. */
@RunWith(RobolectricTestRunner.class)
public class AdCachePool2Test {

    @Test
    public void cachedAdIsClaimedOnceForBidding() throws Exception {
        String placeId = "place-" + System.nanoTime();
        String cacheJson = AdCacheJson.toCacheJson(new JSONObject().put("cpm", 150).put("title", "cached"),
                null, placeId, "req-1", 7, "track-1", System.currentTimeMillis());
        AdSource2 ad = AdCacheJson.fromCacheJson(cacheJson);
        AdCachePool2 pool = AdCachePool2.getInstance();

        pool.putAd(ad, true);
        AdSource2 claimed = pool.claimAd(placeId);

        assertNotNull(claimed);
        assertEquals("req-1", claimed.reqId);
        assertEquals(7, claimed.adId);
        assertEquals("cached", claimed.title);
        assertEquals(150, claimed.getPrice());
        // The claim locks the row for bidding, so a second claim finds nothing.
        assertNull(pool.claimAd(placeId));
    }
}
