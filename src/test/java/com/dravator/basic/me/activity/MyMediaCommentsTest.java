package com.dravator.basic.me.activity;

import static com.dravator.basic.main.ScreenDriver.findText;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.subscribe.MAddFirstCommentLogic;
import com.dravator.basic.dao.logic.user.LoginLogic;
import com.dravator.basic.dao.model.params.subscribe.MAddFirstCommentParams;
import com.dravator.basic.dao.model.params.user.LoginParams;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.fragment.MediaCommentFragment;

import java.time.Duration;
import java.util.function.Supplier;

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
 * My comments, media tab: a comment the user posted on a media account's post is listed on the
 * second tab ("自媒体") of the "my comments" page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MyMediaCommentsTest {

    private static final String COMMENT = "Glad the collection days are on the weekend now";

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }


    private static <T> T idleUntil(Supplier<T> found) {
        long deadline = System.currentTimeMillis() + 10_000;
        T value = found.get();
        while (value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            value = found.get();
        }
        return value;
    }

    @Test
    public void aCommentOnAMediaPostIsListedOnTheMediaTab() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        LoginParams login = new LoginParams();
        login.setPhone("13800000001");
        login.setPassword(AppFeatureSwitch.processText("secret123"));
        LoginResult result = (LoginResult) new LoginLogic(RuntimeEnvironment.getApplication(), login).execute();
        UserInfoBean user = new UserInfoBean();
        user.setId(result.getId());
        user.setUs(result.getUs());
        UserManager2.getInstance().saveUserInfo(user);
        MAddFirstCommentParams comment = new MAddFirstCommentParams();
        comment.setContentId("9001");
        comment.setContent(COMMENT);
        new MAddFirstCommentLogic(RuntimeEnvironment.getApplication(), comment).execute();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class).putExtra("isComment", true);
        MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        idleUntil(() -> findText(root, "自媒体")).performClick();
        View mediaTab = idleUntil(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MediaCommentFragment && fragment.isResumed() && fragment.getView() != null) {
                    return fragment.getView();
                }
            }
            return null;
        });
        assertNotNull(mediaTab);

        assertNotNull(idleUntil(() -> findText(mediaTab, COMMENT)));
    }
}
