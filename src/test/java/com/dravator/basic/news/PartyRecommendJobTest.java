package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.fragment.PartyFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * The recommendation feed (route /new/PartyFragment): the first page brings the ten newest items,
 * and loading more brings the items older than the last one shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PartyRecommendJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
    }

    @Test
    public void theFeedPagesByTheLastItemShown() throws Exception {
        PartyFragment feed = (PartyFragment) ARouter.getInstance().build("/new/PartyFragment").navigation();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        waitUntil(() -> ids(feed).size() == 10);
        assertEquals("3003", ids(feed).get(0));
        assertEquals("1808", ids(feed).get(9));

        feed.onLoadMore();
        waitUntil(() -> ids(feed).size() > 10);
        assertEquals("[1809, 2201, 1001, 4001, 1002, 2202, 1003, 1004, 2001, 2002]", ids(feed).subList(10, ids(feed).size()).toString());
    }

    private static List<String> ids(PartyFragment feed) {
        List<String> ids = new ArrayList<>();
        for (Object item : feed.getRecyclerViewAdapter().getDataList()) {
            ids.add(((NewsItemBean) item).getId());
        }
        return ids;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
