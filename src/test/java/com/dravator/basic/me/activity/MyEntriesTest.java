package com.dravator.basic.me.activity;

import static com.dravator.basic.main.ScreenDriver.findText;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.user.LoginLogic;
import com.dravator.basic.dao.model.params.user.LoginParams;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;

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
 * My entries: the entry activities the signed-in user entered are listed on "my entries".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MyEntriesTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }


    @Test
    public void theUsersEntriesAreListed() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        LoginParams login = new LoginParams();
        login.setPhone("13800000001");
        login.setPassword(AppFeatureSwitch.processText("secret123"));
        LoginResult result = (LoginResult) new LoginLogic(RuntimeEnvironment.getApplication(), login).execute();
        UserInfoBean user = new UserInfoBean();
        user.setId(result.getId());
        user.setUs(result.getUs());
        UserManager2.getInstance().saveUserInfo(user);

        MyEntryActivity screen = Robolectric.buildActivity(MyEntryActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        long deadline = System.currentTimeMillis() + 10_000;
        while (findText(root, "Photo contest: autumn by the lake") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        assertNotNull(findText(root, "Photo contest: autumn by the lake"));
    }
}
