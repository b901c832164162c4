package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * A channel's news list: the home channels are listed, the local channel's first page comes,
 * loading more brings the next items, and a refresh brings the first page again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChannelNewsListJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<ChannelListResult> channels = new ArrayList<>();
    private final List<NewsContentResult> pages = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        // The site shows two items a page, so that the channel's items span several pages.
        AppThemeInstance.getInstance().getAppTheme().getOptions().addProperty("maxItemCount", 2);
    }

    @After
    public void restoreThePageSize() {
        AppThemeInstance.getInstance().getAppTheme().getOptions().remove("maxItemCount");
    }

    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(errors.toString(), errors.isEmpty());
        assertTrue("timed out", done.getAsBoolean());
    }

    private NewsFragmentPresenter newPresenter() {
        return new NewsFragmentPresenter(RuntimeEnvironment.getApplication(), new NewsFragmentWrapper.View() {
            @Override
            public void handleChannelListByCode(ChannelListResult result) {
                channels.add(result);
            }

            @Override
            public void handleNewsListResult(NewsContentResult result) {
                pages.add(result);
            }

            @Override
            public void setPresenter(NewsFragmentWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code + " " + msg);
            }
        });
    }

    @Test
    public void theLocalListLoadsMoreAndRefreshes() throws Exception {
        NewsFragmentPresenter presenter = newPresenter();

        ChannelListParams params = new ChannelListParams();
        params.setCode("home");
        presenter.requestChannelListByCode(params);
        waitUntil(() -> channels.size() == 1);
        ChannelBean local = null;
        for (ChannelBean channel : channels.get(0).getList()) {
            if ("Local".equals(channel.getName())) {
                local = channel;
            }
        }
        assertTrue(local != null);

        presenter.requestNewsData(local, 1);
        waitUntil(() -> pages.size() == 1);
        List<NewsItemBean> first = pages.get(0).getList();
        List<String> firstIds = new ArrayList<>();
        for (NewsItemBean item : first) {
            firstIds.add(item.getId());
        }

        presenter.requestNewsData(local, 2);
        waitUntil(() -> pages.size() == 2);
        List<NewsItemBean> second = pages.get(1).getList();
        assertFalse(second.isEmpty());
        for (NewsItemBean item : second) {
            assertFalse(item.getId(), firstIds.contains(item.getId()));
        }

        presenter.requestNewsData(local, 1);
        waitUntil(() -> pages.size() == 3);
        assertEquals(first.get(0).getId(), pages.get(2).getList().get(0).getId());
    }

    @Test
    public void aRecommendChannelShowsRecommendedItemsOnItsFirstLoad() throws Exception {
        NewsFragmentPresenter presenter = newPresenter();
        ChannelBean headlines = new ChannelBean("11", "Headlines");
        headlines.setIsOpenRecommend(1);
        presenter.requestNewsData(headlines, 1, true);
        waitUntil(() -> pages.size() == 1);
        boolean recommended = false;
        for (NewsItemBean item : pages.get(0).getList()) {
            recommended |= item.isRecommend();
        }
        assertTrue("no recommended item", recommended);
    }
}
