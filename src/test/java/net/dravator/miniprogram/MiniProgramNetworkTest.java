package net.dravator.miniprogram;

import com.google.gson.JsonObject;

import net.dravator.miniprogram.utils.MPMD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MiniProgramNetworkTest {

    /** RequestApi sends the page's parameters with the common ones, signed, and hands back the reply. */
    @Test
    public void requestsGoThroughTheSignedProxy() throws Exception {
        MiniProgramTestRun run = MiniProgramTestRun.init("reader").open(MiniProgramTestRun.DEMO);

        JsonObject get = run.call("network", "requestGet").getAsJsonObject("parameters");
        assertEquals("GET", get.get("method").getAsString());
        JsonObject query = get.getAsJsonObject("params");
        assertEquals("2", query.get("page").getAsString());
        assertEquals("news", query.get("tag").getAsString());
        assertEquals(signatureOf(query), query.get("signature").getAsString());

        JsonObject form = run.call("network", "requestForm").getAsJsonObject("parameters");
        assertEquals("POST", form.get("method").getAsString());
        assertEquals("hello", form.getAsJsonObject("params").get("title").getAsString());
        assertEquals(signatureOf(form.getAsJsonObject("params")), form.getAsJsonObject("params").get("signature").getAsString());

        JsonObject signed = run.call("network", "clientSign").getAsJsonObject("parameters");
        assertEquals("2", signed.get("page").getAsString());
        assertEquals(signatureOf(signed), signed.get("signature").getAsString());
    }

    /** The server's rule: MD5 of all other values, sorted and joined. */
    private static String signatureOf(JsonObject params) {
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, com.google.gson.JsonElement> entry : params.entrySet()) {
            if (!entry.getKey().equals("signature")) {
                values.add(entry.getValue().getAsString());
            }
        }
        Collections.sort(values);
        return MPMD5Utils.getMD5(String.join("", values));
    }
}
