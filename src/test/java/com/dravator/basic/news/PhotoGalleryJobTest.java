package com.dravator.basic.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.model.response.news.PictureBean;
import com.dravator.basic.dao.presenter.news.NewsDetailPresenter;
import com.dravator.basic.dao.wrapper.news.DetailWrapper;
import com.dravator.basic.me.SignedIn;
import com.dravator.basic.news.detail.PhotoDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServerRule;

/**
 * The photo gallery's presenter: a photo set's pictures arrive with their captions, in order; the
 * picture pages, handed new pictures while open, page through those alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PhotoGalleryJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<String> errors = new ArrayList<>();

    @Before
    public void pointTheSiteAtTheServer() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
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
    public void aPhotoSetsPicturesArriveInOrder() throws Exception {
        List<NewsDetailResult> details = new ArrayList<>();
        NewsDetailPresenter presenter = new NewsDetailPresenter(RuntimeEnvironment.getApplication(), new DetailWrapper.View() {
            @Override
            public void handleAddCollect(NewsCollectBean result) {
            }

            @Override
            public void handleAddPraise(NewsPraiseBean result) {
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
        params.setId("2001");
        params.setContentType(2);
        presenter.requestNewsDetailResult(params);
        waitUntil(() -> details.size() == 1);
        List<PictureBean> pictures = details.get(0).getArticleDetailResult().getPicList();
        assertEquals(3, pictures.size());
        assertEquals("Morning", pictures.get(0).getTitle());
        assertEquals("The bridge at sunset.", pictures.get(2).getDescription());
        assertTrue(pictures.get(1).getImgPath().endsWith("img/photo-2001-2.png"));
    }

    @Test
    public void picturesHandedToTheOpenPagesReplaceTheOldOnes() {
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
        String img = server.server().baseUrl() + "img/photo-2001-";
        Intent first = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class)
                .putExtra("picString", img + "1.png," + img + "2.png");
        ActivityController<PhotoDetailActivity> page = Robolectric.buildActivity(PhotoDetailActivity.class, first).setup();
        shadowOf(Looper.getMainLooper()).idle();
        page.newIntent(new Intent(first).putExtra("picString", img + "3.png"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) page.get().findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
