package ads.stats;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.PrefStore;
import task.TaskExecutor;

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
        // The counts are written on the ad packages' single task thread, in order: once a task
        // queued after them has run, all of them have.
        TaskExecutor.getInstance().getExecutor().submit(() -> { }).get();
        JSONObject today = stats.getTodayStats();
        assertEquals(2, today.getInt("r"));
        assertEquals(1, today.getInt("i"));
        assertEquals(1, stats.getTodayEntriesJson().length());
        assertEquals(1, stats.getTodayEntriesJson().getJSONObject(0).getInt("c"));
        JSONObject ky = stats.getTotalEntriesJson().getJSONObject(0);
        assertEquals("ky", ky.getString("as"));
        assertEquals(2, ky.getInt("i"));
        assertEquals(1, stats.getActiveDaysCount());

        // The next day's first event starts a new today row.
        PrefStore.getInstance().putString(stats.todayKey, "2000-01-01");
        stats.recordImpression("ky");
        TaskExecutor.getInstance().getExecutor().submit(() -> { }).get();
        assertEquals(1, stats.getTodayEntriesJson().length());
        assertEquals(1, stats.getTodayEntriesJson().getJSONObject(0).getInt("i"));
    }
}
