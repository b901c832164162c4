package stubs.server;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A vote's page takes one answer per voter and shows the counts. */
public class StandInActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private static String vote(String url, String voter, String option) throws Exception {
        Request request = new Request.Builder().url(url)
                .post(new FormBody.Builder().add("voter", voter).add("option", option).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void voteCountsOneAnswerPerVoter() throws Exception {
        JsonObject vote = new Http(server.baseUrl()).get("voteapi/api/vote/getVote?id=7001").getAsJsonObject();
        String url = vote.get("url").getAsString();
        assertTrue(vote(url, "a", "By the river").contains("By the river: 1"));
        assertTrue(vote(url, "a", "Next to the school").contains("You have answered already."));
        String page = vote(url, "b", "By the river");
        assertTrue(page.contains("By the river: 2"));
        assertTrue(page.contains("Next to the school: 0"));
        assertEquals(2, new Http(server.baseUrl()).get("voteapi/api/vote/getVote?id=7001").getAsJsonObject()
                .getAsJsonArray("options").get(0).getAsJsonObject().get("count").getAsInt());
    }
}
