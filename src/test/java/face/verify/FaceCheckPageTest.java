package face.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.user.MiniProgramBean;
import com.dravator.basic.me.SignedIn;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.jssdklib.service.ResultCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StandInServerRule;

/**
 * The face check item (a mini program opened through the JS SDK host, access mode 51) opens its
 * web page in the host, a screen the app declares; the page's face() call asks the server for a
 * certify id and ends as the face verification does on this phone, cancelled by the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FaceCheckPageTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }

    @Test
    public void theFaceCheckItemOpensItsPageWhoseFaceCheckEndsCancelled() throws Exception {
        SignedIn.logIn(server.server().baseUrl(), "13800000003", "check2026");
        MiniProgramBean item = new MiniProgramBean();
        item.setId("mp-face");
        item.setName("Face check");
        item.setAccessMode(51);
        item.setLinkUrl(server.server().baseUrl() + "h5/facecheck.html");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtils.launchMiniProgram(list, item);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(opened, 0));
        Robolectric.buildActivity(WebviewActivity.class, opened).setup();

        List<String> answers = new CopyOnWriteArrayList<>();
        new FaceBridgeService().face(new ResultCallback() {
            @Override
            public void onSuccess(boolean result, String msg) {
                answers.add(msg);
            }
        });
        SignedIn.waitUntil(() -> !answers.isEmpty());
        JSONObject answer = new JSONObject(answers.get(0));
        assertEquals("201", answer.getString("code"));
        assertEquals("user cancelled", answer.getString("msg"));
        assertTrue(answer.getString("certifyId"), answer.getString("certifyId").length() > 0);
    }
}
