package app.helper;

import static org.junit.Assert.assertEquals;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.response.user.ActivityDetail;
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean;
import com.dravator.basic.me.SignedIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServerRule;

/**
 * The sign-in card: the rule of the personal centre's place, with the user's state in its
 * activity: not signed today, the streak up to yesterday, the days signed and the late ones used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SignInCardTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }

    @Test
    public void theCardShowsTheUsersSignIns() {
        ZoneId zone = ZoneId.systemDefault();
        server.server().store().setClock(Clock.fixed(LocalDateTime.of(2026, 12, 14, 9, 0).atZone(zone).toInstant(), zone));
        String token = SignedIn.logIn(server.server().baseUrl(), "13800000001", "secret123").getUs();
        List<ActivitySignInRuleBean> rules = new ArrayList<>();
        List<ActivityDetail> states = new ArrayList<>();
        SignInRuleHelper.loadActivityRule(RuntimeEnvironment.getApplication(), token, "personalCenter", (response, rule) -> {
            rules.add(rule);
            states.add(response.getObj());
        });
        SignedIn.waitUntil(() -> !states.isEmpty());

        assertEquals("sa1", rules.get(0).getActivityId());
        ActivityDetail state = states.get(0);
        assertEquals(0, state.getCurrentSign());
        assertEquals(2, state.getContinuityDays());
        assertEquals(2, state.getCumulativeDays());
        assertEquals(1, state.getRepairSignNum());
    }
}
