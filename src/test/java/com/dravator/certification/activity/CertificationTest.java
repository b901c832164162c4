package com.dravator.certification.activity;

import static com.dravator.basic.main.ScreenDriver.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.me.SignedIn;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.subscribe.MediaSendAuthCodeLogic;
import com.dravator.basic.dao.logic.user.LoginLogic;
import com.dravator.basic.dao.logic.user.UserInfoLogic;
import com.dravator.basic.dao.model.params.subscribe.ApplyMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaSendAuthCodeParams;
import com.dravator.basic.dao.model.params.user.LoginParams;
import com.dravator.basic.dao.model.params.user.UserInfoParams;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.modle_media_certification.R;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.helper.AppFeatureSwitch;
import stubs.server.StandInServerRule;

/**
 * Media certification: a personal application, confirmed with the code sent to its phone, is sent
 * from the permission list with the service the user ticks; the certification screen then shows
 * the personal certification under review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CertificationTest {

    private static final String PHONE = "13800000001";

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }



    /** The list row that holds the view. */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aSentPersonalApplicationIsUnderReview() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        LoginParams login = new LoginParams();
        login.setPhone(PHONE);
        login.setPassword(AppFeatureSwitch.processText("secret123"));
        LoginResult result = (LoginResult) new LoginLogic(RuntimeEnvironment.getApplication(), login).execute();
        UserInfoParams details = new UserInfoParams();
        details.userId = result.getId();
        details.us = result.getUs();
        UserInfoBean user = (UserInfoBean) new UserInfoLogic(RuntimeEnvironment.getApplication(), details).execute();
        UserManager2.getInstance().saveUserInfo(user);
        MediaSendAuthCodeParams sendCode = new MediaSendAuthCodeParams();
        sendCode.setPhone(PHONE);
        new MediaSendAuthCodeLogic(RuntimeEnvironment.getApplication(), sendCode).execute();

        ApplyMediaParams application = new ApplyMediaParams();
        application.setMediaName("Lakeside Notes");
        application.setMediaType(2);
        application.setRealName("Li Lan");
        application.setIdcard("330106199001011234");
        application.setMediaPhone(PHONE);
        application.setOperatorPhone(PHONE);
        application.setInputCode(server.server().store().issuedCode(PHONE));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthPermissionListActivity.class)
                .putExtra("ApplyMediaParams", application);
        AuthPermissionListActivity permissions = Robolectric.buildActivity(AuthPermissionListActivity.class, intent).setup().get();
        View root = permissions.getWindow().getDecorView();
        SignedIn.waitUntil(() -> findText(root, "Answer readers' questions") != null);
        rowOf(findText(root, "Answer readers' questions")).performClick();
        permissions.findViewById(R.id.tv_submit).performClick();
        SignedIn.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK") != null);
        Dialog sent = ShadowDialog.getLatestDialog();
        findText(sent.getWindow().getDecorView(), "OK").performClick();

        Intent next = shadowOf(permissions).getNextStartedActivity();
        assertNotNull(next);
        // the types page under the form pages comes back for it, the form pages closing (onNewIntent)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
        RegisterCertificationActivity entry = Robolectric.buildActivity(RegisterCertificationActivity.class, next).setup().get();
        TextView personal = entry.findViewById(R.id.tv_personal_auth);
        String underReview = entry.getString(R.string.mc_in_auth);
        SignedIn.waitUntil(() -> underReview.contentEquals(personal.getText()));

        assertEquals(underReview, personal.getText().toString());
    }
}
