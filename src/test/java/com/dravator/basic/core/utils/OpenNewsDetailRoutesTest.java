package com.dravator.basic.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteIndexRegistration;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.me.SignedIn;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A list item opens the detail screen of its content type by that screen's route: where the build
 * holds the route, the screen the route names is started; where it does not (its group is not in
 * the build), the ARouter runtime reports, in debug mode, the path that was called.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OpenNewsDetailRoutesTest {

    @Test
    public void eachContentTypeOpensItsDetailRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouteIndexRegistration.register();
        ARouter.openDebug();
        ARouter.init(app);
        // ARouter initialises once per class loader and keeps the application of the test that
        // came first; screens it opens without a context are started from that one.
        SignedIn.routeScreensFrom(app);

        Object[][] cases = {
                {1, "/news/webDetail"},
                {2, "/news/photoDetail"},
                {4, "/news/videoDetail"},
                {5, "/news/AudioDetail"},
                {6, "/news/TopicDetailActivity"},
                {7, "/news/liveDetail"},
                {8, "/news/voteDetail"},
                {10, "/news/voteDetail"},
                {11, "/subscribe/contentDetailActivity"},
                {14, "/subscribe/videoDetailActivity"},
                {15, "/news/AudioDetail"},
                {17, "/me/ReporterLiveDetailActivity"},
                {42, "/subscribe/QuestionDetailActivity"},
                {43, "/subscribe/PrivateLettersDetailActivity"},
                {100, "/politics/politicDetailActivity"},
                {1000, "/news/videoSingleDetail"},
        };
        for (Object[] c : cases) {
            int contentType = (Integer) c[0];
            NewsItemBean item = new NewsItemBean();
            item.setId("item-" + contentType);
            item.setContentType(contentType);
            item.setTitle("Title " + contentType);
            NewsTopicBean topic = new NewsTopicBean();
            topic.setDetailJsonPath("json/topic/1.json");
            item.setTopicBean(topic);
            NewsLiveBean live = new NewsLiveBean();
            live.setDetailJsonPath("json/live/1.json");
            item.setLiveBean(live);

            String screen = routedScreen((String) c[1]);
            int toastsBefore = ShadowToast.shownToastCount();
            NavigationUtils.openNewsDetail(null, app, null, item, null, "channel-1", "Home", false);
            shadowOf(Looper.getMainLooper()).idle();

            Intent started = shadowOf(app).getNextStartedActivity();
            if (screen != null) {
                assertNotNull("type " + contentType + " started no screen", started);
                assertEquals("type " + contentType, screen, started.getComponent().getClassName());
            } else {
                assertNull("type " + contentType + " started " + started, started);
                assertEquals("type " + contentType + " opened nothing", toastsBefore + 1, ShadowToast.shownToastCount());
                String reported = ShadowToast.getTextOfLatestToast();
                assertTrue("type " + contentType + ": " + reported, reported.contains("Path = [" + c[1] + "]"));
            }
        }
    }

    /** The screen that the build's route table names for the path, or null without that route. */
    private static String routedScreen(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        try {
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            return null;
        }
        return postcard.getDestination().getName();
    }
}
