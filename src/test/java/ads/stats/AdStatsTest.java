package ads.stats;

import com.elrinor.core.BidServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Ad statistics: day and total counters, and the counts per ad source. */
@RunWith(RobolectricTestRunner.class)
public class AdStatsTest {

    @Test
    public void countsEventsPerDayAndPerSource() throws Exception {
        AdStats stats = AdStats.getInstance();
        stats.countRequest();
        stats.countRequest();
        stats.countImpression();
        stats.recordImpression("ky");
        stats.recordImpression("ky");
        stats.recordClick("ky");
        stats.recordClick("");
        BidServer.waitFor(() -> {
            JSONArray sources = stats.getTodayEntriesJson();
            JSONObject day = stats.getTodayStats();
            return sources.length() == 1 && sources.optJSONObject(0).optInt("c") == 1
                    && day.optInt("r") == 2 && day.optInt("i") == 1;
        });
        JSONObject today = stats.getTodayStats();
        assertEquals(2, today.getInt("r"));
        assertEquals(1, today.getInt("i"));
        JSONObject ky = stats.getTotalEntriesJson().getJSONObject(0);
        assertEquals("ky", ky.getString("as"));
        assertEquals(2, ky.getInt("i"));
        assertEquals(1, stats.getActiveDaysCount());
    }
}
