package stubs.server;

import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.MainApi;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start: site info, the splash adverts, the home tab's channels and a channel's list file. */
public class StandInStartTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void siteInfoAnswersTheSiteAndRefusesAnother() throws Exception {
        MainApi api = new Http(server.baseUrl()).api(MainApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("siteId", "90");
        assertTrue(api.fetchSiteInfo(params).execute().body().isSuccess());
        params.put("siteId", "7");
        assertFalse(api.fetchSiteInfo(params).execute().body().isSuccess());
    }

    @Test
    public void splashListHoldsTheCurrentAdvertsWithTheirPictures() throws Exception {
        Http http = new Http(server.baseUrl());
        JsonArray pictures = http.get("json/config/ad.adjson").getAsJsonObject().getAsJsonArray("picList");
        assertEquals(1, pictures.size());
        String path = pictures.get(0).getAsJsonObject().get("path").getAsString();
        assertTrue(path.startsWith(server.baseUrl()));
        try (Response picture = http.raw(path.substring(server.baseUrl().length()))) {
            byte[] head = new byte[4];
            System.arraycopy(picture.body().bytes(), 0, head, 0, 4);
            assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
        }
    }

    @Test
    public void homeChannelsLeadToTheirListFiles() throws Exception {
        Http http = new Http(server.baseUrl());
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", "1");
        ChannelListResult channels = http.api(MainApi.class).fetchChannelListCall(params).execute().body();
        List<String> names = new ArrayList<>();
        for (ChannelBean channel : channels.getList()) {
            names.add(channel.getName());
        }
        assertEquals("Headlines", names.get(0));
        assertFalse(names.contains("North District"));

        String listPath = channels.getList().get(0).getJsonPath().substring(server.baseUrl().length());
        NewsContentResult list = new Gson().fromJson(http.get(listPath), NewsContentResult.class);
        List<String> ids = new ArrayList<>();
        for (NewsItemBean item : list.getList()) {
            ids.add(item.getId());
        }
        assertEquals("1001", ids.get(0));
        assertTrue(ids.contains("5001"));
        assertFalse(ids.contains("1003"));
    }

    @Test
    public void unknownChannelIsNotFound() throws Exception {
        JsonObject reply = new Http(server.baseUrl()).post("configapi/api/config/channel/getChannelList", "pid", "999");
        assertEquals(404, reply.get("status").getAsInt());
    }
}
