package com.dravator.basic.rft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.CommentView2;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.helper.AppInfo2;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.StandInServerRule;

/**
 * The chat of a radio station: a listener writes a message in the station's chat; opened again,
 * the chat lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RadioChatJobTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }

    @Test
    public void aMessageWrittenInTheChatIsListedThere() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        UserManager2.getInstance().saveUserInfo(logInTheReader());

        Fragment chat = openChat();
        chat.requireView().findViewById(R.id.tv_comment).performClick();
        CommentView2 input = (CommentView2) ShadowDialog.getLatestDialog();
        input.editText.setText("Good morning from the bridge");
        input.replyButton.performClick();
        long posted = System.currentTimeMillis() + 10_000;
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < posted) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        RecyclerView list = openChat().requireView().findViewById(R.id.recyclerView);
        long deadline = System.currentTimeMillis() + 10_000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("the chat lists the message", list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The chat of station 8001 as the station's pages open it, by its route. */
    private static Fragment openChat() {
        Bundle arguments = new Bundle();
        arguments.putString("channelId", "8001");
        arguments.putInt("RTFType", 2);
        Fragment chat = NavigationUtils.getFragmentByPath("/rft/RftChatFragment", arguments);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        return chat;
    }

    private UserInfoBean logInTheReader() throws Exception {
        String password = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest("secret123".getBytes(StandardCharsets.UTF_8))));
        Request request = new Request.Builder().url(server.baseUrl() + "memberapi/api/member/doMLogin")
                .post(new FormBody.Builder().add("phone", "13800000001").add("password", password)
                        .add("appId", AppInfo2.getDeviceId()).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            UserInfoBean user = new Gson().fromJson(JsonParser.parseString(response.body().string()), UserInfoBean.class);
            new LocalDataManager(RuntimeEnvironment.getApplication()).saveUserInfo(user);
            return user;
        }
    }
}
