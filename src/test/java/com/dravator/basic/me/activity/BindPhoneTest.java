package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.me.R;
import com.dravator.basic.me.SignedIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import app.api.UserApiService;
import dialog.ShareDialog;
import stubs.server.StandInServerRule;

/**
 * A user binds a phone on the bind-phone page with the code sent to it; a phone that another
 * account holds is bound once the user agrees to take it over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BindPhoneTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }

    @Test
    public void aUserBindsAPhoneThatAnotherAccountHeld() {
        SignedIn.logIn(server.server().baseUrl(), "13800000001", "secret123");
        UserApiService api = RetrofitManager.getInstance().create(UserApiService.class);
        UserInfoBean user = UserManager2.getInstance().getUserInfo();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindOrModifyPhoneActivity.class).putExtra("BIND_PHONE", false);
        BindOrModifyPhoneActivity page = Robolectric.buildActivity(BindOrModifyPhoneActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_user_phone)).setText("13800000002");
        SignedIn.tap(page.findViewById(R.id.tv_send_code));
        SignedIn.waitUntil(() -> server.server().store().issuedCodes().containsKey("13800000002"));
        ((EditText) page.findViewById(R.id.et_user_code)).setText(server.server().store().issuedCodes().get("13800000002"));
        SignedIn.tap(page.findViewById(R.id.btn_register));
        SignedIn.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        SignedIn.tap(ScreenDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是"));
        SignedIn.waitUntil(page::isFinishing);

        assertEquals("13800000002", UserManager2.getInstance().getPhone());
        UserInfoParams info = new UserInfoParams();
        info.userId = user.getId();
        HashMap<String, String> map = info.getMapNotNull();
        map.put("us", UserManager2.getInstance().getUserInfo().getUs());
        assertEquals("13800000002", api.fetchUserInfo(map).blockingFirst().getPhone());
    }
}
