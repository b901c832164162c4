package com.dravator.basic.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.base.CommonResponse;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.user.LoginByCodeParams;
import com.dravator.basic.dao.model.params.user.LoginParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.presenter.user.LoginPresenter;
import com.dravator.basic.dao.wrapper.user.LoginWrapper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppFeatureSwitch;
import stubs.server.StandInServerRule;

/**
 * Logging in as the login screen does it, through its presenter: a code sent to the phone, then
 * the phone and that code, or the phone and the password, give the user's token; the token fetches
 * the user's details, which are kept as the signed-in user. A wrong password gives no token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LoginTest {

    private static final String PHONE = "13800000001";

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private final List<Object> replies = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();
    private LoginPresenter presenter;

    @Before
    public void setUp() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        UserManager2.getInstance().saveUserInfo(null);
        presenter = new LoginPresenter(RuntimeEnvironment.getApplication(), new LoginWrapper.View() {
            @Override
            public void handleSendCodeResult(CommonResponse response) {
                replies.add(response);
            }

            @Override
            public void handleLoginResult(LoginResult result) {
                replies.add(result);
            }

            @Override
            public void handleUserInfo(UserInfoBean userInfo) {
                // As the login screen does: the details become the signed-in user.
                UserManager2.getInstance().saveUserInfo(userInfo);
                replies.add(userInfo);
            }

            @Override
            public void setPresenter(LoginWrapper.Presenter presenter) {
            }

            @Override
            public void handleError(boolean netError, String logic, int code, String msg) {
                errors.add(logic + " " + code);
            }
        });
    }

    private Object await() throws InterruptedException {
        for (int i = 0; i < 400 && replies.isEmpty() && errors.isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return replies.isEmpty() ? null : replies.remove(0);
    }

    private void signInWith(LoginResult login) throws InterruptedException {
        assertEquals(200, login.status);
        UserInfoParams params = new UserInfoParams();
        params.userId = login.getId();
        params.us = login.getUs();
        presenter.getUserInfoDetail(params);
        UserInfoBean user = (UserInfoBean) await();
        assertEquals("Reader", user.getUsername());
        assertTrue(UserManager2.getInstance().isLoggedIn());
        assertEquals("1", UserManager2.getInstance().getUserId());
    }

    @Test
    public void theCodeSentToThePhoneLogsIn() throws Exception {
        SendCodeParams send = new SendCodeParams();
        send.setPhone(PHONE);
        presenter.sendCode(send);
        assertTrue(await() instanceof CommonResponse);

        LoginByCodeParams login = new LoginByCodeParams();
        login.setPhone(PHONE);
        login.setAuthCode(server.server().store().issuedCode(PHONE));
        presenter.loginByCode(login);

        signInWith((LoginResult) await());
    }

    @Test
    public void thePasswordLogsInAndAWrongOneDoesNot() throws Exception {
        LoginParams wrong = new LoginParams();
        wrong.setPhone(PHONE);
        wrong.setPassword(AppFeatureSwitch.processText("not-it"));
        wrong.setOldPassword(AppFeatureSwitch.salted("not-it"));
        presenter.loginByPhone(wrong);
        Object refused = await();
        assertFalse(refused instanceof LoginResult && ((LoginResult) refused).status == 200);
        assertFalse(UserManager2.getInstance().isLoggedIn());
        errors.clear();

        LoginParams right = new LoginParams();
        right.setPhone(PHONE);
        right.setPassword(AppFeatureSwitch.processText("secret123"));
        right.setOldPassword(AppFeatureSwitch.salted("secret123"));
        presenter.loginByPhone(right);

        signInWith((LoginResult) await());
    }
}
