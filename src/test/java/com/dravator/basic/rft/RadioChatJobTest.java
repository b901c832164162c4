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
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.CommentView2;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.events.RftStartTimeEvent;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.rft.fragment.RftChatFragment;
import com.dravator.basic.rft.fragment.RftProgramCommentFragment;
import com.dravator.xinhuasdk.base.fragment.HBaseRecyclerViewFragment;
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
 * The chat of a radio programme: a listener writes a message in the programme's chat; opened
 * again, the chat lists it, and another programme's chat of the station does not. So with a
 * comment on a recording: its comment page lists it, another recording's does not.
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
    public void aMessageWrittenInAProgrammesChatIsListedThereAlone() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        UserManager2.getInstance().saveUserInfo(logInTheReader());

        Fragment chat = openChat("p1");
        chat.requireView().findViewById(R.id.tv_comment).performClick();
        CommentView2 input = (CommentView2) ShadowDialog.getLatestDialog();
        input.editText.setText("Good morning from the bridge");
        input.replyButton.performClick();
        long posted = System.currentTimeMillis() + 10_000;
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < posted) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertEquals("the programme's chat lists the message", 1, listed(openChat("p1")));
        assertEquals("another programme's chat does not", 0, listed(openChat("p2")));
    }

    @Test
    public void theChatPollsAgainWhenItsTimerIsStoppedAndStarted() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        RftChatFragment chat = (RftChatFragment) openChat("p1");
        chat.onStartTimeEvent(new RftStartTimeEvent(true));
        chat.onStartTimeEvent(new RftStartTimeEvent(false));
        // Started again, the chat schedules its poll anew instead of throwing on the stopped one.
        chat.onStartTimeEvent(new RftStartTimeEvent(true));
        chat.onStartTimeEvent(new RftStartTimeEvent(false));
    }

    @Test
    public void aCommentOnARecordingIsListedForThatRecordingAlone() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.baseUrl());
        UserManager2.getInstance().saveUserInfo(logInTheReader());

        Fragment comments = openRecordingComments("v1");
        comments.requireView().findViewById(R.id.tv_bottom_comment).performClick();
        CommentView2 input = (CommentView2) ShadowDialog.getLatestDialog();
        input.editText.setText("Lovely show this morning");
        input.replyButton.performClick();
        RecyclerView shown = comments.requireView().findViewById(R.id.recyclerView);
        // Once the comment is sent, the page asks for its comments again.
        long posted = System.currentTimeMillis() + 10_000;
        while (shown.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < posted) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertEquals("the recording's comments list it", 1, commentsListed(openRecordingComments("v1")));
        assertEquals("another recording's do not", 0, commentsListed(openRecordingComments("v2")));
    }

    /** The comments a recording's comment page lists once its first page has come (rows, or its empty message). */
    private static int commentsListed(Fragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        EmptyLayout state = page.requireView().findViewById(R.id.empty_view);
        long deadline = System.currentTimeMillis() + 10_000;
        while (list.getAdapter().getItemCount() == 0 && state.getErrorState() != EmptyLayout.MESSAGE
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue("the page's first page came", list.getAdapter().getItemCount() > 0 || state.getErrorState() == EmptyLayout.MESSAGE);
        return list.getAdapter().getItemCount();
    }

    /** A recording's comment page as the programme's page opens it, by its route. */
    private static Fragment openRecordingComments(String vodId) {
        Fragment page = RftProgramCommentFragment.newInstance(vodId);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /** The rows a chat lists once its first page has come. */
    private static int listed(Fragment chat) {
        EmptyLayout state = ((HBaseRecyclerViewFragment) chat).mEmptyLayout;
        long deadline = System.currentTimeMillis() + 10_000;
        while (state.getErrorState() == EmptyLayout.NETWORK_LOADING && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        RecyclerView list = chat.requireView().findViewById(R.id.recyclerView);
        assertTrue("the chat's first page came", state.getErrorState() != EmptyLayout.NETWORK_LOADING && list.getAdapter() != null);
        return list.getAdapter().getItemCount();
    }

    /** The chat of a programme of station 8001 as the programme's pages open it, by its route. */
    private static Fragment openChat(String programId) {
        Bundle arguments = new Bundle();
        arguments.putString("channelId", "8001");
        arguments.putString("programId", programId);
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
