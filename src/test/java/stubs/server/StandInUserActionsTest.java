package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Praises, collections and follows that the app posts are stored and listed back. */
public class StandInUserActionsTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void praisesCollectionsAndFollowsAreListedBack() throws Exception {
        Http http = new Http(server.baseUrl());
        String us = http.post("memberapi/api/member/doMLogin", "phone", "13800000001", "password", StandInStore.md5("secret123"))
                .get("us").getAsString();

        assertEquals(13, http.post("contentapi/api/content/addPraise", "userId", "1", "us", us, "contentId", "1001").get("praiseCount").getAsInt());
        JsonObject counts = http.get("auxiliaryapi/api/read/getReadCount?id=1001").getAsJsonObject();
        assertEquals(13, counts.get("praiseCount").getAsInt());

        http.post("contentapi/api/content/collect", "userId", "1", "us", us, "contentId", "2001");
        http.post("contentapi/api/content/collect", "userId", "1", "us", us, "contentId", "3001");
        http.post("contentapi/api/content/deleteCollect", "userId", "1", "us", us, "contentId", "2001");
        JsonArray collected = http.post("contentapi/api/content/getCollectList", "userId", "1", "us", us).getAsJsonArray("list");
        assertEquals(1, collected.size());
        assertEquals("3001", collected.get(0).getAsJsonObject().get("id").getAsString());

        assertEquals(401, http.post("mpapi/api/mp/media/followMedia", "userId", "2", "mediaId", "m1").get("status").getAsInt());
        http.post("mpapi/api/mp/media/followMedia", "userId", "1", "us", us, "mediaId", "m1");
        JsonArray news = http.post("mpapi/api/mp/content/getAttentionNewsList", "userId", "1", "us", us).getAsJsonArray("list");
        assertEquals("9001", news.get(0).getAsJsonObject().get("id").getAsString());
    }
}
