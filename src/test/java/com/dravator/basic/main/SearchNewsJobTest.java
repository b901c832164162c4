package com.dravator.basic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.news.GetChannelAllContentsParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.presenter.main.SearchNewsFragmentPresenter;
import com.dravator.basic.dao.wrapper.main.SearchNewsFragmentWrapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * Searching news by keyword, as the search page's result lists ask for it: over the whole site
 * (the page's first, channel-less tab) and within one channel; both bring the server's matches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SearchNewsJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<NewsContentResult> results = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private SearchNewsFragmentPresenter presenter;

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        presenter = new SearchNewsFragmentPresenter(RuntimeEnvironment.getApplication(), new SearchNewsFragmentWrapper.View() {
            @Override
            public void handleChannelAllContentsResult(NewsContentResult result) {
                results.add(result);
            }

            @Override
            public void setPresenter(SearchNewsFragmentWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code + " " + msg);
            }
        });
    }

    /** The ids found, with the search request built as the result list builds it. */
    private List<String> search(String channelId, String keyword) throws InterruptedException {
        GetChannelAllContentsParams params = new GetChannelAllContentsParams();
        params.setChannelId(channelId);
        params.setPageNum(1);
        params.setPageSize(10);
        params.setKeyword(keyword);
        params.setSearchType(0);
        results.clear();
        presenter.requestChannelAllContents(params);
        long deadline = System.currentTimeMillis() + 10_000;
        while (results.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(errors.toString(), errors.isEmpty() && results.size() == 1);
        List<String> ids = new ArrayList<>();
        for (NewsItemBean item : results.get(0).getList()) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void aKeywordFindsTheMatchingNewsOfTheSiteAndOfAChannel() throws Exception {
        List<String> site = search(null, "bridge");
        assertEquals(3, site.size());
        assertTrue(site.toString(), site.contains("1002") && site.contains("4001") && site.contains("5001"));

        List<String> headlines = search("11", "bridge");
        assertEquals(2, headlines.size());
        assertTrue(headlines.toString(), headlines.contains("1002") && headlines.contains("5001"));
    }
}
