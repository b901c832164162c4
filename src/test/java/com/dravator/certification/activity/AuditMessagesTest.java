package com.dravator.certification.activity;

import static com.dravator.basic.main.ScreenDriver.findText;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.logic.subscribe.ApplyMediaLogic;
import com.dravator.basic.dao.logic.subscribe.MediaSendAuthCodeLogic;
import com.dravator.basic.dao.logic.user.LoginLogic;
import com.dravator.basic.dao.model.params.subscribe.ApplyMediaParams;
import com.dravator.basic.dao.model.params.subscribe.MediaSendAuthCodeParams;
import com.dravator.basic.dao.model.params.user.LoginParams;
import com.dravator.basic.dao.model.response.user.LoginResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.modle_media_certification.R;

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
 * Certification messages: an application the user sent is listed on the audit-message screen
 * with its media name and the "under review" label.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AuditMessagesTest {

    private static final String PHONE = "13800000001";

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

    /** The list row that holds the view. */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aSentApplicationIsListedUnderReview() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        LoginParams login = new LoginParams();
        login.setPhone(PHONE);
        login.setPassword(AppFeatureSwitch.processText("secret123"));
        LoginResult result = (LoginResult) new LoginLogic(RuntimeEnvironment.getApplication(), login).execute();
        UserInfoBean user = new UserInfoBean();
        user.setId(result.getId());
        user.setUs(result.getUs());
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
        application.setServiceAuthority("1");
        application.setInputCode(server.server().store().issuedCode(PHONE));
        new ApplyMediaLogic(RuntimeEnvironment.getApplication(), application).execute();

        AuthInfoActivity screen = Robolectric.buildActivity(AuthInfoActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        TextView name = idleUntil(() -> findText(root, "Lakeside Notes"));
        assertNotNull(name);

        assertNotNull(findText(rowOf(name), screen.getString(R.string.mc_checking)));
    }
}
