package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.widget.media.XYRecordPlayer;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.me.R;
import com.dravator.basic.me.SignedIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServerRule;

/**
 * My answers: the answers that media accounts gave to the user's questions are listed; a recorded
 * answer shows its player with its length, which plays it on a tap, and a text answer shows none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MyAnswersTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }

    @Test
    public void theAnswersToTheUsersQuestionsAreListed() {
        SignedIn.logIn(server.server().baseUrl(), "13800000001", "secret123");
        AnswerActivity answers = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        View root = answers.getWindow().getDecorView();
        SignedIn.waitUntil(() -> ScreenDriver.findText(root, "In March.") != null);

        assertNotNull(ScreenDriver.findText(root, "In March."));
    }

    @Test
    public void onlyARecordedAnswerShowsItsPlayerWhichPlaysIt() {
        SignedIn.logIn(server.server().baseUrl(), "13800000001", "secret123");
        AnswerActivity answers = Robolectric.buildActivity(AnswerActivity.class).setup().get();
        View root = answers.getWindow().getDecorView();
        SignedIn.waitUntil(() -> ScreenDriver.findText(root, "To the depot on Mill Road, on Saturdays.") != null);
        View textRow = (View) ScreenDriver.findText(root, "In March.").getParent();
        XYRecordPlayer recorded = ((View) ScreenDriver.findText(root, "To the depot on Mill Road, on Saturdays.").getParent())
                .findViewById(R.id.rpv_title);

        assertEquals(View.GONE, textRow.findViewById(R.id.rpv_title).getVisibility());
        assertEquals("12\"", recorded.durationText.getText().toString());
        SignedIn.tap(recorded);
        SignedIn.waitUntil(() -> recorded.getCurrentState() == XYRecordPlayer.CURRENT_STATE_PLAYING);
        assertEquals(server.server().baseUrl() + "media/answer-q2.mp3", recorded.sourceUrl);
        assertEquals(XYRecordPlayer.CURRENT_STATE_PLAYING, recorded.getCurrentState());
    }
}
