package com.ex.videosdk;

import com.dravator.basic.BasicApplication;
import org.robolectric.annotation.Config;

import org.robolectric.RuntimeEnvironment;

import androidx.appcompat.app.AppCompatActivity;

import com.ex.videosdk.ui.me.BCOrderListFragment;
import com.ex.videosdk.ui.me.viewModel.BCFeedbackViewModel;
import com.ex.videosdk.ui.me.viewModel.BCMeViewModel;
import com.ex.videosdk.ui.viewmodel.AppViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.home.state.GlobalViewModels;
import kotlin.Unit;
import stubs.server.StandInServerRule;
import unnamed.ErrorCallback;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkMeTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /** The Me page: a new nickname is kept by the server, and feedback is posted. */
    @Test
    public void nicknameIsSavedAndFeedbackPosted() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        VideoSdkEnv.signIn();
        boolean[] saved = {false};
        new BCMeViewModel().modifyUserInfo("Night reader", null, null, () -> {
            saved[0] = true;
            return Unit.INSTANCE;
        }, message -> {
            throw new AssertionError(message);
        });
        VideoSdkEnv.idleUntil(() -> saved[0]);

        AppViewModel app = GlobalViewModels.getAppViewModel();
        app.getLiveDataUserInfo().setValue(null);
        app.getUserInfo();
        // a reply to a request from before the change may land first: wait for the saved name
        VideoSdkEnv.idleUntil(() -> app.getLiveDataUserInfo().getValue() != null
                && "Night reader".equals(app.getLiveDataUserInfo().getValue().getNickname()));
        assertEquals("Night reader", app.getLiveDataUserInfo().getValue().getNickname());

        boolean[] posted = {false};
        new BCFeedbackViewModel().submitFeedback(1, "playback", Collections.emptyList(), "reader@example.org",
                "The picture stops.", () -> {
                    posted[0] = true;
                    return Unit.INSTANCE;
                }, message -> {
                    throw new AssertionError(message);
                });
        VideoSdkEnv.idleUntil(() -> posted[0]);
    }

    /** My orders when the sign-in fails (the server is gone): the list shows the error page, not an endless load. */
    @Test
    public void orderListShowsTheErrorWhenSignInFails() {
        VideoSdkEnv.start(RuntimeEnvironment.getApplication(), server.baseUrl());
        server.server().stop();
        BCOrderListFragment orders = BCOrderListFragment.newInstance(0);
        Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, orders).commitNow();
        VideoSdkEnv.idleUntil(() -> orders.loadsir.getCurrentCallback() == ErrorCallback.class);
    }
}
