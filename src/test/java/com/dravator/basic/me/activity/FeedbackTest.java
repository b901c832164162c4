package com.dravator.basic.me.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.ClickUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.user.LoginLogic;
import com.dravator.basic.dao.model.params.user.LoginParams;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;
import com.dravator.basic.me.SignedIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.helper.AppFeatureSwitch;
import stubs.server.StandInServerRule;

/**
 * Feedback: what the user writes on the feedback screen and sends is listed on the user's
 * feedback list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FeedbackTest {

    private static final String FEEDBACK = "The night mode turns the news text too dark to read";

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
        ClickUtils.clear();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sentFeedbackIsListed() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        LoginParams login = new LoginParams();
        login.setPhone("13800000001");
        login.setPassword(AppFeatureSwitch.processText("secret123"));
        LoginResult result = (LoginResult) new LoginLogic(RuntimeEnvironment.getApplication(), login).execute();
        UserInfoBean user = new UserInfoBean();
        user.setId(result.getId());
        user.setUs(result.getUs());
        UserManager2.getInstance().saveUserInfo(user);

        FeedBackActivity write = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) write.findViewById(R.id.et_feedback)).setText(FEEDBACK);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        write.findViewById(R.id.tv_confirm).performClick();
        SignedIn.waitUntil(write::isFinishing);
        assertTrue(write.isFinishing());

        FeedBackListActivity list = Robolectric.buildActivity(FeedBackListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        SignedIn.waitUntil(() -> findText(root, FEEDBACK) != null);

        assertNotNull(findText(root, FEEDBACK));
    }

    @Test
    public void formalismFeedbackIsSentWithItsOwnType() {
        SignedIn.logIn(server.server().baseUrl(), "13800000001", "secret123");
        FeedBackActivity write = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        write.findViewById(R.id.tv_formalism).performClick();
        ((EditText) write.findViewById(R.id.et_feedback)).setText(FEEDBACK);
        server.server().takeRequests();
        SignedIn.tap(write.findViewById(R.id.tv_confirm));
        SignedIn.waitUntil(write::isFinishing);

        String sent = String.join("\n", server.server().takeRequests());
        assertTrue(sent, sent.matches("(?s).*feedback/doFeedback \\{[^\n]*\\btype=3[,}].*"));
    }
}
