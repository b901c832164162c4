package face.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.me.SignedIn;
import com.eldero.android.jssdklib.service.ResultCallback;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StandInServerRule;

/**
 * The face check's web pages ask the app for a token (the bridge's getToken): a user who passed
 * the real-name check gets one of the server's; one who did not gets none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FaceTokenTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }

    private List<String> token() {
        List<String> answers = new CopyOnWriteArrayList<>();
        new FaceBridgeService().getToken(new ResultCallback() {
            @Override
            public void onSuccess(boolean result, String msg) {
                answers.add(result + " " + msg);
            }
        });
        SignedIn.waitUntil(() -> !answers.isEmpty());
        return answers;
    }

    @Test
    public void onlyAVerifiedUserGetsAToken() {
        SignedIn.logIn(server.server().baseUrl(), "13800000001", "secret123");
        assertEquals("[false ]", token().toString());

        String login = SignedIn.logIn(server.server().baseUrl(), "13800000003", "check2026").getUs();
        List<String> answers = token();
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("true ") && answers.get(0).length() > 10);
        assertNotEquals("true " + login, answers.get(0));
    }
}
