package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

import static org.junit.Assert.assertEquals;

/** Live rooms: their state follows the clock, and only a room that has not started can be booked. */
public class StandInLiveTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private void setClock(String time) {
        ZoneId zone = ZoneId.systemDefault();
        server.server().store().setClock(Clock.fixed(LocalDateTime.parse(time).atZone(zone).toInstant(), zone));
    }

    @Test
    public void roomsAreListedByStateAndBookedBeforeTheyStart() throws Exception {
        Http http = new Http(server.baseUrl());
        setClock("2026-12-14T15:00:00");
        JsonArray live = http.get("liveapi/live/getLiveList?liveState=2").getAsJsonObject().getAsJsonArray("list");
        assertEquals(1, live.size());
        assertEquals("6001", live.get(0).getAsJsonObject().get("id").getAsString());

        String us = http.post("memberapi/api/member/doMLogin", "phone", "13800000001", "password", StandInStore.md5("secret123"))
                .get("us").getAsString();
        assertEquals(409, http.post("sceneapi/api/scene/live/doAdvance", "userId", "1", "us", us, "liveId", "6001").get("status").getAsInt());
        JsonObject booked = http.post("sceneapi/api/scene/live/doAdvance", "userId", "1", "us", us, "liveId", "6002");
        assertEquals(1, booked.get("advanceCount").getAsInt());
        JsonArray mine = http.post("liveapi/live/getUserBookingLive", "userId", "1", "us", us).getAsJsonArray("list");
        assertEquals("6002", mine.get(0).getAsJsonObject().get("id").getAsString());

        setClock("2027-01-01T00:00:00");
        assertEquals("1", http.post("liveapi/live/getStatusMap", "liveIds", "6001,6002").get("6002").getAsString());
    }
}
