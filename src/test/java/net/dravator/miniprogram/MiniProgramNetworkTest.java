package net.dravator.miniprogram;

import com.google.gson.JsonObject;

import net.dravator.miniprogram.utils.MPMD5Utils;

import com.dravator.basic.BasicApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class MiniProgramNetworkTest {
    @Rule
    public MiniProgramTestRun run = new MiniProgramTestRun();

    /** RequestApi sends the page's parameters with the common ones, signed, and hands back the reply; the page can get both sets. */
    @Test
    public void requestsGoThroughTheSignedProxy() throws Exception {
        run.init(null, null).open(MiniProgramTestRun.BRIDGE);

        // The server refuses a call whose signature is wrong; a refused call gives the page an empty reply.
        JsonObject get = run.call("network", "requestGet").getAsJsonObject("parameters");
        assertEquals("Bridge demo", get.getAsJsonObject("obj").get("appName").getAsString());
        JsonObject form = run.call("network", "requestForm").getAsJsonObject("parameters");
        assertTrue(form.toString(), form.get("id").getAsString().startsWith("U"));

        JsonObject signed = run.call("network", "clientSign").getAsJsonObject("parameters");
        assertEquals("2", signed.get("page").getAsString());
        assertEquals(signatureOf(signed), signed.get("signature").getAsString());

        // The same common parameters, unsigned, for a page that builds its own request.
        JsonObject common = run.call("network", "apiUnParams").getAsJsonObject("parameters");
        assertEquals(signed.get("appId").getAsString(), common.get("appId").getAsString());
        assertEquals("android", common.get("platform").getAsString());
        assertFalse(common.has("signature"));
    }

    /** A request that cannot reach its server gives the page an error, not an empty success. */
    @Test
    public void anUnreachableServerGivesThePageAnError() throws Exception {
        run.init(null, null).open(MiniProgramTestRun.BRIDGE);
        JsonObject call = run.entry("network", "requestGet").deepCopy();
        call.getAsJsonObject("parameters").addProperty("url", "http://127.0.0.1:1/refused");

        JsonObject reply = run.call(call).getAsJsonObject("parameters");
        assertEquals(reply.toString(), "-1", String.valueOf(reply.get("code")));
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
