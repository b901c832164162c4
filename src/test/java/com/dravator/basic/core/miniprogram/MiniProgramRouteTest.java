package com.dravator.basic.core.miniprogram;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dravator.basic.BasicApplication;

import net.dravator.miniprogram.R;
import net.dravator.miniprogram.core.Constants;
import net.dravator.miniprogram.core.MiniProgramActivity;
import net.dravator.miniprogram.core.MiniProgramWebView;
import net.dravator.miniprogram.utils.MPSPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.route.UrlRouter;
import stubs.server.StandInServerRule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class MiniProgramRouteTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * The app's own join: CoreApplication sets the container up through MiniProgramSdkHelper, and
     * UrlRouter hands a mini-program address to it; the page comes from the stand-in server's zip.
     */
    @Test
    public void routerOpensTheMiniProgramFromTheServer() throws Exception {
        BasicApplication app = (BasicApplication) RuntimeEnvironment.getApplication();
        MPSPUtils.setSharedStringData(app, Constants.KEY_APP_HOST, server.baseUrl());
        app.initMiniProgram();

        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(UrlRouter.Companion.handleUrl(launcher, "RedesignXinhuaMicro-demo?other=1"));
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        MiniProgramActivity activity = Robolectric.buildActivity(MiniProgramActivity.class, intent).setup().get();
        MiniProgramWebView webView = activity.findViewById(R.id.webView);

        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(webView).getLastLoadedUrl() == null || !shadowOf(webView).getLastLoadedUrl().startsWith("file://")) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the page was not loaded: " + shadowOf(webView).getLastLoadedUrl());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The page is the unzipped copy in the app's files (named by the app's code), opened with the address's query.
        String loaded = shadowOf(webView).getLastLoadedUrl();
        String page = loaded.substring("file://".length(), loaded.length() - "?other=1".length());
        assertTrue(loaded, loaded.endsWith("/index.html?other=1")
                && page.startsWith(app.getFilesDir().getPath() + "/xhmpapps/"));
        assertTrue(new java.io.File(page).isFile());
    }
}
