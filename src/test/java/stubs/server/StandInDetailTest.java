package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;

import java.util.HashMap;

import app.api.NewsApi;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An item's detail, found by its id, and the web page it names. */
public class StandInDetailTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private JsonObject detail(NewsApi api, String id) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentId", id);
        return JsonParser.parseString(api.getContentDetail(params).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void detailIsFoundByIdAndItsPageShowsIt() throws Exception {
        Http http = new Http(server.baseUrl());
        NewsApi api = http.api(NewsApi.class);
        JsonObject photos = detail(api, "2001");
        assertEquals("Autumn along the river, in pictures", photos.get("title").getAsString());
        assertEquals(3, photos.getAsJsonArray("picList").size());

        String url = detail(api, "1001").get("url").getAsString();
        try (Response page = http.raw(url.substring(server.baseUrl().length()))) {
            String html = page.body().string();
            assertTrue(html.contains("City park reopens after a year of works"));
            assertTrue(html.contains("New paths, a playground and a pond"));
        }
        assertEquals(404, detail(api, "42").get("status").getAsInt());
    }
}
