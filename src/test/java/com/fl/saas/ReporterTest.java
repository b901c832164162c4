package com.fl.saas;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.elrinor.core.BidServer;
import com.fl.saas.base.report.Reporter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The SDK's event reporting: an event that can't be sent waits offline and goes with the next flush. */
@RunWith(RobolectricTestRunner.class)
public class ReporterTest {

    private BidServer server;

    @After
    public void tearDown() {
        ReportUploader.reportUrl = "";
        ReportEngine.failTime = 0;
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void unsentEventIsStoredAndSentOnFlush() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Reporter reporter = Reporter.getInstance(app);
        OfflineEventStore store = OfflineEventStore.getInstance(app);

        ReportUploader.reportUrl = "";
        reporter.reportEvent("event_ad_show", "track", new JSONObject().put("slot", "s-1"), true);
        BidServer.waitFor(() -> store.size() == 1);

        server = new BidServer("{}");
        ReportUploader.reportUrl = server.url() + "/bid/report";
        reporter.flush();
        BidServer.waitFor(() -> !server.reports.isEmpty() && store.size() == 0);

        JSONArray batch = new JSONObject(server.reports.get(0)).getJSONArray("batch");
        assertEquals(1, batch.length());
        assertEquals("event_ad_show", batch.getJSONObject(0).getString("event"));
        assertEquals("s-1", batch.getJSONObject(0).getJSONObject("properties").getString("slot"));
    }
}
