package stubs.server;

import com.google.gson.JsonArray;

import org.junit.Rule;
import org.junit.Test;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

import static org.junit.Assert.assertEquals;

/** Radio and TV: the programme guide marks what is on air by the clock; recordings come newest first. */
public class StandInRftTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void guideMarksTheProgrammeOnAirAndRecordingsComeNewestFirst() throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        server.server().store().setClock(Clock.fixed(LocalDateTime.parse("2026-12-14T08:00:00").atZone(zone).toInstant(), zone));
        Http http = new Http(server.baseUrl());
        JsonArray guide = http.post("rftapi/api/rft/getEpgInfo", "channelId", "8001").getAsJsonArray("list");
        assertEquals(1, guide.get(0).getAsJsonObject().get("liveState").getAsInt());
        assertEquals(0, guide.get(1).getAsJsonObject().get("liveState").getAsInt());
        assertEquals("Morning Show", http.post("rftapi/api/rft/getChannelLivingProgram", "channelId", "8001").get("name").getAsString());

        JsonArray recordings = http.post("rftapi/api/rft/getProgramVodList", "programId", "p1").getAsJsonArray("list");
        assertEquals("v2", recordings.get(0).getAsJsonObject().get("id").getAsString());
    }
}
