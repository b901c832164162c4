package com.dravator.basic.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.NewsItemCache;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.subscribe.MediaAddCollectLogic;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.CancelCollectParams;
import com.dravator.basic.dao.model.params.subscribe.MediaAddCollectParams;
import com.dravator.basic.dao.model.params.user.LoginParams;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.CollectionBean;
import com.dravator.basic.dao.model.response.user.CollectionMediaBean;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.user.CollectionMediaPresenter;
import com.dravator.basic.dao.presenter.user.CollectionPresenter;
import com.dravator.basic.dao.wrapper.user.CollectionMediaWrapper;
import com.dravator.basic.dao.wrapper.user.CollectionWrapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppFeatureSwitch;
import stubs.server.StandInServerRule;

/**
 * My collections, as the collections list runs them through its presenter: an item that the user
 * collected is listed, and removing it from the list takes it off the server's list; a media
 * account's item that the user collected is listed under 自媒体, with its title, and not with the news;
 * a collected Pai-pai post and short video open, by their ids, in the short-video page with their
 * titles, covers and videos, and one gone from the server says that it could not be loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CollectionsTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<Object> replies = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private CollectionPresenter presenter;

    @Before
    public void logIn() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        UserManager2.getInstance().saveUserInfo(null);
        LoginParams params = new LoginParams();
        params.setPhone("13800000001");
        params.setPassword(AppFeatureSwitch.processText("secret123"));
        LoginResult login = (LoginResult) new com.dravator.basic.dao.logic.user.LoginLogic(RuntimeEnvironment.getApplication(), params).execute();
        UserInfoBean user = new UserInfoBean();
        user.setId(login.getId());
        UserManager2.getInstance().saveUserInfo(user);

        presenter = new CollectionPresenter(RuntimeEnvironment.getApplication(), new CollectionWrapper.View() {
            @Override
            public void handleRefreshList(ArrayList<CollectionBean> list) {
                replies.add(list);
            }

            @Override
            public void handleLoadMoreList(ArrayList<CollectionBean> list) {
                replies.add(list);
            }

            @Override
            public void handleDeleteSuccess(NewsCollectBean response, CancelCollectParams params) {
                replies.add(params);
            }

            @Override
            public void setPresenter(CollectionWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code);
            }
        });
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 400 && replies.isEmpty() && errors.isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(errors.toString(), errors.isEmpty());
        return replies.remove(0);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aCollectedItemIsListedAndRemovedFromTheList() throws Exception {
        AddCollectParams collect = new AddCollectParams();
        collect.setContentId("1001");
        new AddCollectLogic(RuntimeEnvironment.getApplication(), collect).execute();

        presenter.refresh();
        List<CollectionBean> listed = (List<CollectionBean>) await();
        assertEquals(1, listed.size());
        assertEquals("1001", listed.get(0).getId());

        presenter.deleteCollection("1001", listed.get(0).getContentType());
        assertEquals("1001", ((CancelCollectParams) await()).getContentIds());
        presenter.refresh();
        assertTrue(((List<CollectionBean>) await()).isEmpty());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aCollectedMediaItemIsListedUnderMediaAlone() throws Exception {
        MediaAddCollectParams collect = new MediaAddCollectParams();
        collect.setUserId(UserManager2.getInstance().getUserId());
        collect.setContentId("9001");
        collect.setMediaId("m1");
        new MediaAddCollectLogic(RuntimeEnvironment.getApplication(), collect).execute();

        new CollectionMediaPresenter(RuntimeEnvironment.getApplication(), new CollectionMediaWrapper.View() {
            @Override
            public void handleRefreshList(ArrayList<CollectionMediaBean> list) {
                replies.add(list);
            }

            @Override
            public void handleLoadMoreList(ArrayList<CollectionMediaBean> list) {
                replies.add(list);
            }

            @Override
            public void handleDeleteSuccess(CommonResponse response, String contentId) {
                replies.add(contentId);
            }

            @Override
            public void setPresenter(CollectionMediaWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code);
            }
        }).refresh();
        List<CollectionMediaBean> media = (List<CollectionMediaBean>) await();
        assertEquals(1, media.size());
        assertEquals("9001", media.get(0).getId());
        assertEquals("City Hall: the new waste collection days", media.get(0).getData().getTitle());
        assertEquals("m1", media.get(0).getData().getMediaId());
        assertNotNull(media.get(0).getCreateTime());

        presenter.refresh();
        assertTrue(((List<CollectionBean>) await()).isEmpty());
    }

    @Test
    @Config(application = CoreApplication.class)
    public void aCollectedPaiPaiPostAndShortVideoOpenWithTheirVideos() throws Exception {
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
        NavigationUtils.openNewsById(RuntimeEnvironment.getApplication(), "9101", 13, 1, "Rowing at dawn");
        NewsItemBean post = opened();
        assertEquals("Rowing at dawn", post.getMediaBean().getTitle());
        assertEquals(server.server().baseUrl() + "img/pai-9101.png", post.getMediaBean().getCoverImg_s());
        assertEquals(server.server().baseUrl() + "media/pai-9101.mp4", post.getMoVideoPath());
        NavigationUtils.openNewsById(RuntimeEnvironment.getApplication(), "2201", 4, 8, "Short: a heron on the river");
        NewsItemBean video = opened();
        assertEquals("Short: a heron on the river", video.getArticleBean().getLongTitle());
        assertEquals(server.server().baseUrl() + "img/video-3001.png", video.getArticleBean().getCoverImg_s());
        assertEquals(server.server().baseUrl() + "media/short-2201.mp4", video.getMoVideoPath());
    }

    @Test
    @Config(application = CoreApplication.class)
    public void aCollectedShortVideoGoneFromTheServerSaysItCouldNotLoad() throws Exception {
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
        NavigationUtils.openNewsById(RuntimeEnvironment.getApplication(), "2299", 4, 8, "Short: taken down");
        for (int i = 0; i < 400 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** The item the short-video page was started with. */
    private static NewsItemBean opened() throws InterruptedException {
        for (int i = 0; i < 400 && shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return NewsItemCache.INSTANCE.takePendingNews().get(0);
    }
}

