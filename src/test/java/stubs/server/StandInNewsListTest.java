package stubs.server;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.api.NewsApi;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/** A channel's news list: paged, newest first, with the items of its sub-channels; search by keyword. */
public class StandInNewsListTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private NewsContentResult list(NewsApi api, String channelId, int pageNum) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", "2");
        return new Gson().fromJson(api.getContentListCall(params).execute().body().string(), NewsContentResult.class);
    }

    private static List<String> ids(NewsContentResult result) {
        List<String> ids = new ArrayList<>();
        for (NewsItemBean item : result.getList()) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void channelListPagesThroughTheChannelAndItsSubChannels() throws Exception {
        NewsApi api = new Http(server.baseUrl()).api(NewsApi.class);
        NewsContentResult first = list(api, "12", 1);
        assertEquals(6, first.getTotal());
        assertEquals(3, first.getPages());
        assertEquals(asList("1003", "1004"), ids(first));
        assertEquals(asList("7001", "7002"), ids(list(api, "12", 2)));
        assertEquals(asList("7003", "9001"), ids(list(api, "12", 3)));
        assertEquals(404, list(api, "999", 1).status);
    }

    @Test
    public void searchFindsTheItemsThatHoldTheKeyword() throws Exception {
        NewsApi api = new Http(server.baseUrl()).api(NewsApi.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", "CONCERT");
        NewsContentResult found = new Gson().fromJson(api.searchContentV2(params).execute().body().string(), NewsContentResult.class);
        assertEquals(asList("1003"), ids(found));
    }
}
