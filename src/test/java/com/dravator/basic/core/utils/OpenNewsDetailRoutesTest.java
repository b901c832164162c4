package com.dravator.basic.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteIndexRegistration;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A list item opens the detail screen of its content type by that screen's route. The detail
 * screens (news, subscribe, me, politics groups) are not in the build yet, so their route groups
 * are not registered: the ARouter runtime then reports, in debug mode, the path that was called,
 * and that path is what is checked here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OpenNewsDetailRoutesTest {

    @Test
    public void eachContentTypeOpensItsDetailRoute() {
        Application app = RuntimeEnvironment.getApplication();
        RouteIndexRegistration.register();
        ARouter.openDebug();
        ARouter.init(app);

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

            int toastsBefore = ShadowToast.shownToastCount();
            NavigationUtils.openNewsDetail(null, app, null, item, null, "channel-1", "Home", false);

            assertEquals("type " + contentType + " opened nothing", toastsBefore + 1, ShadowToast.shownToastCount());
            String reported = ShadowToast.getTextOfLatestToast();
            assertTrue("type " + contentType + ": " + reported, reported.contains("Path = [" + c[1] + "]"));
        }
    }
}
