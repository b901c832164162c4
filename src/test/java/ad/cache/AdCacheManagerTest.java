package ad.cache;

import android.app.Application;

import com.elrinor.core.BidServer;
import com.prirara.ad.sdk.core.AdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bean.CachedAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The ad cache: pre-loading a placement's ads, and the stored ads with their expiry. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {

    @Test
    public void preloadsAPlacementOnceAtATime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> loaded = new ArrayList<>();
        AdCacheListener listener = new AdCacheListener() {
            @Override
            public void onMgcAdCacheLoaded(int loadedCount) {
                loaded.add(loadedCount);
            }

            @Override
            public void onMgcAdCacheError(int loadedCount, int errorCount) {
                loaded.add(-errorCount);
            }
        };
        AdCacheManager manager = AdCacheManager.getInstance();
        assertTrue(manager.startCache(app, "reward-1", 3, AdLoader.REWARD, 1080, 1920, new HashMap<>(), listener));
        assertFalse(manager.startCache(app, "reward-1", 1, AdLoader.REWARD, 1080, 1920, new HashMap<>(), listener));
        BidServer.waitFor(() -> !loaded.isEmpty());
        assertEquals(List.of(3), loaded);
        assertTrue(manager.startCache(app, "reward-1", 1, AdLoader.REWARD, 1080, 1920, new HashMap<>(), listener));
    }

    @Test
    public void storedAdComesBackUntilItExpires() throws Exception {
        AdCacheManager manager = AdCacheManager.getInstance();
        long time = manager.saveCache("feed-1", "{\"title\":\"t\"}", 30);
        CachedAd[] found = new CachedAd[1];
        long[] storedAt = new long[1];
        BidServer.waitFor(() -> manager.getCacheCount("feed-1") == 1);
        manager.fetchCache("feed-1", (cachedAd, text, t) -> {
            found[0] = cachedAd;
            storedAt[0] = t;
        });
        BidServer.waitFor(() -> found[0] != null);
        assertEquals("t", found[0].data.getString("title"));
        assertEquals(time, storedAt[0]);
        assertFalse(manager.isExpired("feed-1", time, 30));
        assertTrue(manager.isExpired("feed-1", time - 30 * 60 * 1000, 30));
    }
}
