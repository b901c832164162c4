package com.dravator.basic.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.model.params.subscribe.ObtainAllPaiParams;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.CanPaiPaiResponse;
import com.dravator.basic.dao.model.response.subscribe.MediaIdCreateResponse;
import com.dravator.basic.dao.presenter.alrecord.PaiListPresenter;
import com.dravator.basic.dao.wrapper.alrecord.PaiListWrapper;
import com.dravator.basic.subscribe.activity.ShortVideoCommitActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.StandInServerRule;

/**
 * Posting a short video: on the commit screen the user titles the recorded video and publishes it;
 * the cover and the video go up, the pai-pai is created and published, the screen closes, and the
 * post is in everyone's pai-pai list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShortVideoPublishJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }

    @Test
    public void aTitledVideoIsUploadedCreatedAndPublished() throws Exception {
        ServerSession.pointTheSiteAt(server.baseUrl());
        // the walker runs the media account m2, whose pai-pai service publishes without review
        UserInfoBean login = ServerSession.logIn(server.baseUrl(), "13800000002", "river2026");
        UserManager2.getInstance().saveUserInfo(userInfo(login.getUs()));
        File video = write("clip.mp4", 4096);
        File cover = write("cover.jpg", 512);
        Bundle bundle = new Bundle();
        bundle.putString(ShortVideoCommitActivity.FILE_PATH, video.getPath());
        bundle.putString(ShortVideoCommitActivity.COVER_IMAGE_PATH, cover.getPath());
        bundle.putLong(ShortVideoCommitActivity.FILE_DURATION, 12_000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoCommitActivity.class)
                .putExtra("bundle", bundle);
        ActivityController<ShortVideoCommitActivity> controller =
                Robolectric.buildActivity(ShortVideoCommitActivity.class, intent).setup();
        ShortVideoCommitActivity activity = controller.get();

        ((EditText) activity.findViewById(R.id.ed_file_name)).setText("Swans on the river");
        ((EditText) activity.findViewById(R.id.ed_file_desc)).setText("Seen from the bridge");
        activity.findViewById(R.id.tv_submit).performClick();

        long deadline = System.currentTimeMillis() + 15_000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("the screen closes once the post is published", activity.isFinishing());

        List<NewsContentResult> lists = new ArrayList<>();
        PaiListPresenter presenter = new PaiListPresenter(RuntimeEnvironment.getApplication(), new PaiListWrapper.View() {
            @Override
            public void handlePaiList(NewsContentResult result) {
                lists.add(result);
            }

            @Override
            public void handleCanPaipai(CanPaiPaiResponse response) {
            }

            @Override
            public void handleRegisterMediaId(MediaIdCreateResponse response) {
            }

            @Override
            public void setPresenter(PaiListWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
            }
        });
        ObtainAllPaiParams page = new ObtainAllPaiParams();
        page.setPageNum(1);
        presenter.requestAllPaiList(page);
        ServerSession.waitFor(lists);
        List<String> titles = new ArrayList<>();
        for (NewsItemBean item : lists.get(0).getList()) {
            titles.add(item.getTitle());
        }
        assertTrue(titles.toString(), titles.contains("Swans on the river"));
        assertEquals(2, titles.size());
    }

    /** The user's info, with the media accounts the user runs, as the app asks for it after logging in. */
    private UserInfoBean userInfo(String token) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "memberapi/api/member/getInfo")
                .post(new FormBody.Builder().add("us", token).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            UserInfoBean user = new Gson().fromJson(JsonParser.parseString(response.body().string()), UserInfoBean.class);
            new LocalDataManager(RuntimeEnvironment.getApplication()).saveUserInfo(user);
            return user;
        }
    }

    private static File write(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
