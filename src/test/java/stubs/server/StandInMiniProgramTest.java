package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.dravator.miniprogram.utils.MPMD5Utils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/** The mini-program container's calls: the app JSON and its zip, and the exchange of the host's user. */
public class StandInMiniProgramTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void appJsonNamesTheZipOfItsPages() throws Exception {
        Http http = new Http(server.baseUrl());
        JsonObject app = http.get("miniprogram/demo.json").getAsJsonObject();
        assertEquals("xy-demo", app.get("code").getAsString());
        String zipUrl = app.get("zipUrl").getAsString();
        try (Response zip = http.raw(zipUrl.substring(server.baseUrl().length()) + "?_t=1");
             ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip.body().bytes()))) {
            ZipEntry entry = entries.getNextEntry();
            assertEquals("index.html", entry.getName());
        }
    }

    /** A JSON body signed as the container's ParamsInterceptor signs it. */
    private static JsonObject signedPost(String url, JsonObject body, boolean tamper) throws Exception {
        List<String> values = new ArrayList<>();
        for (String key : body.keySet()) {
            values.add(body.get(key).isJsonPrimitive() ? body.get(key).getAsString() : body.get(key).toString());
        }
        Collections.sort(values);
        body.addProperty("signature", MPMD5Utils.getMD5(String.join("", values) + (tamper ? "x" : "")));
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void hostUserIsExchangedForAMiniProgramUser() throws Exception {
        Http http = new Http(server.baseUrl());
        http.post("memberapi/api/member/doMLogin", "phone", "13800000001", "password", StandInStore.md5("secret123"));
        String hostToken = http.post("memberapi/api/thirdCmsUser/getUserInfoMoni", "userId", "1", "phone", "13800000001")
                .get("data").getAsString();

        JsonObject exchange = new JsonObject();
        exchange.addProperty("userInfo", hostToken);
        assertEquals(403, signedPost(server.baseUrl() + "memberapi/api/thirdCmsUser/loginExchange", exchange.deepCopy(), true)
                .get("status").getAsInt());
        JsonObject user = signedPost(server.baseUrl() + "memberapi/api/thirdCmsUser/loginExchange", exchange, false);
        assertEquals("1", user.get("id").getAsString());

        JsonObject consent = new JsonObject();
        consent.addProperty("appId", "mp1");
        consent.addProperty("userId", "1");
        JsonArray range = new JsonArray();
        range.add("username");
        consent.add("range", range);
        JsonObject info = signedPost(server.baseUrl() + "miniprogramapi/user/open-info", consent, false);
        assertEquals("Reader", info.getAsJsonObject("data").get("username").getAsString());
        assertEquals(1, info.getAsJsonObject("data").size());
    }
}
