package com.dravator.basic.me.shot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.main.ScreenDriver;
import com.dravator.basic.me.R;
import com.dravator.basic.me.SignedIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServerRule;

/**
 * Shot posts: a shot without its title is refused on the form; with it, it is sent and waits for
 * review among the user's own shots.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShotsTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }

    @Test
    public void aShotIsSentAndListedAmongTheUsersOwn() {
        SignedIn.logIn(server.server().baseUrl(), "13800000001", "secret123");
        CreateShotActivity form = Robolectric.buildActivity(CreateShotActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_content)).setText("The first snow on the old bridge.");
        SignedIn.tap(form.findViewById(R.id.right_tv));
        assertEquals("标题未填写，请补充！", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.et_title)).setText("Snow on the bridge");
        SignedIn.tap(form.findViewById(R.id.right_tv));
        SignedIn.waitUntil(form::isFinishing);
        assertTrue(form.isFinishing());

        MyShotListActivity mine = Robolectric.buildActivity(MyShotListActivity.class).setup().get();
        View root = mine.getWindow().getDecorView();
        SignedIn.waitUntil(() -> ScreenDriver.findText(root, "Snow on the bridge") != null);
        assertNotNull(ScreenDriver.findText(root, "Snow on the bridge"));
    }
}
