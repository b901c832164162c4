package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.presenter.news.NewsDetailPresenter;
import com.dravator.basic.dao.wrapper.news.DetailWrapper;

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
 * The article page's presenter: the article's detail (title and web page) arrives, and a signed-in
 * reader collects and praises it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ArticleDetailJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<NewsDetailResult> details = new ArrayList<>();
    private final List<NewsCollectBean> collects = new ArrayList<>();
    private final List<NewsPraiseBean> praises = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        SignedInReader.signIn();
    }

    @After
    public void signOut() {
        SignedInReader.signOut();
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

    @Test
    public void anArticleOpensAndIsCollectedAndPraised() throws Exception {
        NewsDetailPresenter presenter = new NewsDetailPresenter(RuntimeEnvironment.getApplication(), new DetailWrapper.View() {
            @Override
            public void handleAddCollect(NewsCollectBean result) {
                collects.add(result);
            }

            @Override
            public void handleAddPraise(NewsPraiseBean result) {
                praises.add(result);
            }

            @Override
            public void handleCancelCollect(NewsCollectBean result) {
            }

            @Override
            public void handleCancelPraise(NewsPraiseBean result) {
            }

            @Override
            public void handleNewsDetailResult(NewsDetailResult result) {
                details.add(result);
            }

            @Override
            public void handleRelatedContent(NewsContentResult result) {
            }

            @Override
            public void setPresenter(DetailWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code + " " + msg);
            }
        });

        NewsDetailParams params = new NewsDetailParams();
        params.setId("1001");
        params.setContentType(1);
        presenter.requestNewsDetailResult(params);
        waitUntil(() -> details.size() == 1);
        assertEquals("City park reopens after a year of works", details.get(0).getArticleDetailResult().getTitle());
        assertTrue(details.get(0).getArticleDetailResult().getUrl().endsWith("h5/content/1001.html"));

        AddCollectParams collect = new AddCollectParams();
        collect.setContentId("1001");
        presenter.addCollect(collect);
        waitUntil(() -> collects.size() == 1);
        assertEquals("1001", collects.get(0).getId());

        NewsAddPraiseParams praise = new NewsAddPraiseParams();
        praise.setId("1001");
        presenter.addPraise(praise);
        waitUntil(() -> praises.size() == 1);
        assertEquals("1001", praises.get(0).getId());
    }
}
