package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.user.LoginByCodeLogic;
import com.dravator.basic.dao.logic.user.LoginLogic;
import com.dravator.basic.dao.logic.user.SendCodeLogic;
import com.dravator.basic.dao.logic.user.UserInfoLogic;
import com.dravator.basic.dao.model.params.user.LoginByCodeParams;
import com.dravator.basic.dao.model.params.user.LoginParams;
import com.dravator.basic.dao.model.params.user.SendCodeParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.helper.AppFeatureSwitch;
import stubs.server.StandInServerRule;

/**
 * A user's password, as Account &amp; security offers it: a user who signed up by a texted code has
 * none, so the row offers to set one; the set-password screen takes the code texted to the phone
 * and the new password. Signed in with it, the row offers to change it: the change screen refuses a
 * wrong old password and takes the right one, and the new password logs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PasswordTest {

    private static final String PHONE = "13800000055";

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private String textCode() {
        SendCodeParams send = new SendCodeParams();
        send.setPhone(PHONE);
        new SendCodeLogic(RuntimeEnvironment.getApplication(), send).execute();
        return server.server().store().issuedCode(PHONE);
    }

    private static LoginResult logIn(String password) {
        LoginParams login = new LoginParams();
        login.setPhone(PHONE);
        login.setPassword(AppFeatureSwitch.processText(password));
        return (LoginResult) new LoginLogic(RuntimeEnvironment.getApplication(), login).execute();
    }

    /** Keeps the user's details, as the login screen does after a login. */
    private static void signIn(LoginResult login) {
        UserInfoParams params = new UserInfoParams();
        params.userId = login.getId();
        UserInfoBean user = (UserInfoBean) new UserInfoLogic(RuntimeEnvironment.getApplication(), params).execute();
        user.setUs(login.getUs());
        UserManager2.getInstance().saveUserInfo(user);
    }

    /** The password row's title on the Account & security screen. */
    private static String passwordRow() {
        ActivityController<AccountSafeActivity> safe = Robolectric.buildActivity(AccountSafeActivity.class).setup();
        String title = ((TextView) safe.get().findViewById(R.id.tv_modify_pwd_title)).getText().toString();
        safe.pause().stop().destroy();
        return title;
    }

    @Test
    public void aPasswordSetWithTheTextedCodeIsChangedWithTheOldOneAndLogsIn() {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        LoginByCodeParams byCode = new LoginByCodeParams();
        byCode.setPhone(PHONE);
        byCode.setAuthCode(textCode());
        signIn((LoginResult) new LoginByCodeLogic(RuntimeEnvironment.getApplication(), byCode).execute());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.me_setting_password), passwordRow());

        String code = textCode();
        SetPassActivity set = Robolectric.buildActivity(SetPassActivity.class).setup().get();
        type(set, R.id.et_user_pwd, code);
        type(set, R.id.new_pwd, "river2027");
        type(set, R.id.confirm_new_pwd, "river2027");
        set.findViewById(R.id.btn_regist).performClick();
        idleUntil(set::isFinishing);
        assertTrue(set.isFinishing());

        signIn(logIn("river2027"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.me_modify_password), passwordRow());
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(modify, R.id.et_user_pwd, "wrong2027");
        type(modify, R.id.new_pwd, "river2028");
        type(modify, R.id.confirm_new_pwd, "river2028");
        int toasts = ShadowToast.shownToastCount();
        modify.findViewById(R.id.btn_regist).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(modify.isFinishing());
        type(modify, R.id.et_user_pwd, "river2027");
        modify.findViewById(R.id.btn_regist).performClick();
        idleUntil(modify::isFinishing);
        assertTrue(modify.isFinishing());

        assertEquals(200, logIn("river2028").status);
    }
}
