package com.dravator.basic.me.activity;

import static com.dravator.basic.main.ScreenDriver.findText;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.news.AddCollectLogic;
import com.dravator.basic.dao.logic.news.AddCommentLogic;
import com.dravator.basic.dao.logic.user.LoginLogic;
import com.dravator.basic.dao.model.params.news.AddCollectParams;
import com.dravator.basic.dao.model.params.news.AddCommentParams;
import com.dravator.basic.dao.model.params.user.LoginParams;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

import java.time.Duration;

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
 * My comments: a comment the user posted on a news item is listed on the "my comments" page (the
 * collections screen opened for comments, whose first tab is the news comments list); on the
 * same screen opened for collections, a tap on a collected article opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MyCommentsTest {

    private static final String COMMENT = "The new benches by the pond are a fine idea";
    private static final String TITLE = "City park reopens after a year of works";

    @Rule
    public final StandInServerRule server = new StandInServerRule();


    private void logIn() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        LoginParams login = new LoginParams();
        login.setPhone("13800000001");
        login.setPassword(AppFeatureSwitch.processText("secret123"));
        LoginResult result = (LoginResult) new LoginLogic(RuntimeEnvironment.getApplication(), login).execute();
        UserInfoBean user = new UserInfoBean();
        user.setId(result.getId());
        user.setUs(result.getUs());
        UserManager2.getInstance().saveUserInfo(user);
    }

    @Test
    public void aPostedCommentIsListedUnderMyComments() throws Exception {
        logIn();
        AddCommentParams comment = new AddCommentParams();
        comment.setContentId("1001");
        comment.setTxt(COMMENT);
        new AddCommentLogic(RuntimeEnvironment.getApplication(), comment).execute();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class).putExtra("isComment", true);
        MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        long deadline = System.currentTimeMillis() + 10_000;
        while (findText(root, COMMENT) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertNotNull(findText(root, COMMENT));
    }

    @Test
    @Config(application = CoreApplication.class)
    public void tappingACollectedArticleOpensIt() throws Exception {
        logIn();
        AddCollectParams collect = new AddCollectParams();
        collect.setContentId("1001");
        collect.setContentType(1);
        new AddCollectLogic(RuntimeEnvironment.getApplication(), collect).execute();

        MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        long deadline = System.currentTimeMillis() + 10_000;
        while (findText(root, TITLE) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View row = findText(root, TITLE);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(shadowOf(screen).getNextStartedActivity());
    }
}
