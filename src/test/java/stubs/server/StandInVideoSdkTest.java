package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/** The video SDK: episodes past the free ones stay locked until a reward or a paid order unlocks them. */
public class StandInVideoSdkTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    private JsonObject call(String path, String... pairs) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + "api/sdk/" + path)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static int lockOf(JsonArray episodes, int episodeNo) {
        return episodes.get(episodeNo - 1).getAsJsonObject().get("is_lock").getAsInt();
    }

    @Test
    public void rewardTaskUnlocksOnlyAfterTheRewardIsReported() throws Exception {
        assertEquals(401, call("video/detailList", "token", "nope", "video_id", "501").get("code").getAsInt());
        String token = call("user/login", "app_id", "app", "user_id", "1").getAsJsonObject("data").get("token").getAsString();
        JsonArray episodes = call("video/detailList", "token", token, "video_id", "501").getAsJsonArray("data");
        assertEquals(0, lockOf(episodes, 2));
        assertEquals(1, lockOf(episodes, 3));

        String task = call("motivation/createTask", "token", token, "video_id", "501", "episode_no", "3")
                .getAsJsonObject("data").get("task_id").getAsString();
        assertEquals(0, call("motivation/checkTask", "token", token, "task_id", task).getAsJsonObject("data").get("state").getAsInt());
        call("motivation/updateEcpm", "token", token, "task_id", task, "ecpm", "120");
        assertEquals(1, call("motivation/checkTask", "token", token, "task_id", task).getAsJsonObject("data").get("state").getAsInt());
        assertEquals(0, lockOf(call("video/detailList", "token", token, "video_id", "501").getAsJsonArray("data"), 3));
    }

    @Test
    public void ordersStayUnpaidUntilMarkedPaid() throws Exception {
        String token = call("user/login", "app_id", "app", "user_id", "1").getAsJsonObject("data").get("token").getAsString();
        String order = call("order/create", "token", token, "goods_id", "1", "video_id", "502", "episode_no", "2")
                .getAsJsonObject("data").get("order_no").getAsString();
        assertEquals(0, call("order/check", "token", token, "order_no", order).getAsJsonObject("data").get("pay_state").getAsInt());
        assertEquals(0, call("user/info", "token", token).getAsJsonObject("data").get("is_vip").getAsInt());

        server.server().videoSdk().markPaid(order);
        assertEquals(1, call("order/check", "token", token, "order_no", order).getAsJsonObject("data").get("pay_state").getAsInt());
        assertEquals(1, call("user/info", "token", token).getAsJsonObject("data").get("is_vip").getAsInt());
    }
}
