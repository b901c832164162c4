package com.elrinor.core.utils.init;

import android.app.Application;

import com.elrinor.core.BidServer;
import com.elrinor.core.utils.Config;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The ad config: fetched per slot, kept, and used when the server can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class APITest {

    private final List<Object> answers = new ArrayList<>();

    private ConfigInterface collect() {
        return new ConfigInterface() {
            @Override
            public void callAdConfig(AdPlatform adPlatform) {
                answers.add(adPlatform);
            }

            @Override
            public void callError(String message) {
                answers.add(message);
            }
        };
    }

    @Test
    public void keptConfigAnswersWhenTheServerIsDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url;
        try (BidServer server = new BidServer("{\"timeOut\":2500,\"ky\":{\"appId\":\"k1\",\"slotId\":\"ks1\"}}")) {
            Config.BASE_URL = url = server.url();
            API.getInstance().initConfig(app, "a1", "s1", "sp_ad_splash_config", collect());
            BidServer.waitFor(() -> !answers.isEmpty());
        }
        assertEquals(2500, ((AdPlatform) answers.get(0)).getTimeOut());

        Config.BASE_URL = url;
        API.getInstance().initConfig(app, "a1", "s1", "sp_ad_splash_config", collect());
        BidServer.waitFor(() -> answers.size() == 2);
        AdPlatform kept = (AdPlatform) answers.get(1);
        assertNotNull(kept.getConfig(com.elrinor.core.utils.AdChannel.ky));

        API.getInstance().initConfig(app, "a1", "other-slot", "sp_ad_splash_config", collect());
        BidServer.waitFor(() -> answers.size() == 3);
        assertTrue(answers.get(2) instanceof String);
    }

    @Test
    public void reportSendsEachEntryOnce() throws Exception {
        try (BidServer server = new BidServer("{}")) {
            Config.BASE_URL = server.url();
            List<AdInfoBean> entries = Collections.synchronizedList(new ArrayList<>());
            entries.add(new AdInfoBean("s1", com.elrinor.core.utils.AdChannel.ms, "m1", "v", "", "id"));
            API.getInstance().reportInfo(entries);
            assertTrue(entries.isEmpty());
            BidServer.waitFor(() -> !server.reports.isEmpty());
            assertTrue(server.reports.get(0).contains("\"adPosId\":\"s1\""));
        }
    }
}
