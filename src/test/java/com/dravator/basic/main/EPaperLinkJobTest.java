package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.web.X5WebView;
import com.dravator.basic.dao.model.others.OpenAppBean;
import com.dravator.basic.main.activity.ReadNewsActivity;
import com.dravator.basic.me.SignedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import json.JsonUtils2;
import stubs.server.StandInServerRule;

/**
 * An e-paper link (content type 106, as the main screen reads it from an app link) opens the paper
 * page on the linked issue, not on the newest one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class EPaperLinkJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Test
    public void theLinkedIssueIsOpened() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        // ARouter starts screens from the application it was first given in this class loader.
        SignedIn.routeScreensFrom(app);
        String issue = server.baseUrl() + "h5/paper/p1.html";
        Uri link = new Uri.Builder().scheme("app").path("/").appendQueryParameter("contentType", "106")
                .appendQueryParameter("id", "p1").appendQueryParameter("url", issue).build();
        NavigationUtils.openAppContent(app, JsonUtils2.fromUri(link, OpenAppBean.class));

        // ARouter runs its interceptors on a worker thread, then starts the page on the main thread.
        Intent next = null;
        for (long deadline = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(ReadNewsActivity.class.getName(), next.getComponent().getClassName());
        ReadNewsActivity activity = Robolectric.buildActivity(ReadNewsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        X5WebView page = activity.findViewById(R.id.webView);
        assertEquals(issue, page.getUrl());
    }
}
