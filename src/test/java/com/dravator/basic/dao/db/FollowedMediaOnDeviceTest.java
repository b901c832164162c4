package com.dravator.basic.dao.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.main.MainActivityPresenter;
import com.dravator.basic.dao.presenter.subscribe.JiaXiuMediaNewsPresenter;
import com.dravator.basic.dao.wrapper.main.MainActivityWrapper;
import com.dravator.basic.dao.wrapper.subscribe.JiaXiuMediaNewsWrapper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.helper.AppInfo2;

import stubs.server.StandInServerRule;

/**
 * The media accounts that a user follows are kept on the device: following one through the app
 * stores it, signing out clears the store, and signing in again fills it from the server's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FollowedMediaOnDeviceTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<String> events = new ArrayList<>();
    private Context context;

    @Before
    public void pointTheSiteAtTheServer() {
        context = RuntimeEnvironment.getApplication();
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
    }

    @Test
    public void followsReachTheDeviceAndLeaveItWithTheUser() throws Exception {
        UserInfoBean user = login("13800000001", "secret123");
        UserManager2.getInstance().saveUserInfo(user);

        new JiaXiuMediaNewsPresenter(context, followView()).requestAddSubscribe("m1");
        awaitEvent("followed m1");
        assertNotNull(AppDataBase.getInstance(context).mediaFollowDao().findByMediaId("m1"));
        assertNull(AppDataBase.getInstance(context).mediaFollowDao().findByMediaId("m2"));

        UserManager2.getInstance().saveUserInfo(null);
        new MainActivityPresenter(context, mainView()).userLocalData(false);
        awaitEvent("follow list");
        assertNull(AppDataBase.getInstance(context).mediaFollowDao().findByMediaId("m1"));

        UserManager2.getInstance().saveUserInfo(user);
        new MainActivityPresenter(context, mainView()).userLocalData(false);
        awaitEvent("follow list");
        assertNotNull(AppDataBase.getInstance(context).mediaFollowDao().findByMediaId("m1"));
    }

    /** Logs in at the server as the app does, and gives the user it answers with. */
    private UserInfoBean login(String phone, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.server().baseUrl()
                + "memberapi/api/member/doMLogin").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("phone=" + phone + "&password=" + password + "&appId=" + AppInfo2.getDeviceId()).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(200, reply.get("status").getAsInt());
            UserInfoBean user = new UserInfoBean();
            user.setId(reply.get("id").getAsString());
            user.setUs(reply.get("us").getAsString());
            return user;
        }
    }

    private void awaitEvent(String event) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!events.contains(event) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(event + " not seen in " + events, events.remove(event));
    }

    private JiaXiuMediaNewsWrapper.View followView() {
        return new JiaXiuMediaNewsWrapper.View() {
            @Override
            public void handleAddSubscribe(String mediaId) {
                events.add("followed " + mediaId);
            }

            @Override
            public void handleDelSubscribe(String mediaId) {
            }

            @Override
            public void handleNewsList(List<NewsItemBean> items) {
            }

            @Override
            public void setPresenter(JiaXiuMediaNewsWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                events.add("error " + code + " " + msg);
            }
        };
    }

    private MainActivityWrapper.View mainView() {
        return new MainActivityWrapper.View() {
            @Override
            public void handlePopNews(List<PopDataBean> data) {
            }

            @Override
            public void handleUserFollowList() {
                events.add("follow list");
            }

            @Override
            public void handleUserInfo(UserInfoBean userInfo) {
            }

            @Override
            public void handleSiteInfoResult(com.dravator.basic.dao.model.response.main.RequestSiteInfoResult result) {
            }

            @Override
            public void handleWebStyle(boolean isSuccess) {
            }

            @Override
            public void setPresenter(MainActivityWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                events.add("error " + code + " " + msg);
            }
        };
    }
}
