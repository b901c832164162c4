package net.dravator.miniprogram;

import com.dravator.basic.BasicApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class MiniProgramEventsTest {
    @Rule
    public MiniProgramTestRun run = new MiniProgramTestRun();

    /** A WeChat H5 payment page opened from the mini program's page loads with its shop's address as Referer. */
    @Test
    public void weChatPayPageGetsTheShopAsReferer() throws Exception {
        run.init(null, null).open(MiniProgramTestRun.BRIDGE);
        String pay = run.entry("pay", null).get("href").getAsString();

        assertTrue(shadowOf(run.webView).getWebViewClient().shouldOverrideUrlLoading(run.webView, pay));

        assertEquals(pay, run.loadedUrl());
        assertEquals("https://shop.example.org", shadowOf(run.webView).getLastAdditionalHttpHeaders().get("Referer"));
    }
}
