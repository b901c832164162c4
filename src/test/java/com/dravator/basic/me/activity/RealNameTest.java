package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.others.WebBean;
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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServerRule;

/**
 * Real-name: a request without the name is refused on the form; with name and ID number the
 * check goes on at the page the server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RealNameTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }

    @Test
    public void theCheckGoesOnAtTheServersPage() {
        SignedIn.logIn(server.server().baseUrl(), "13800000001", "secret123");
        RealNameAuthenticationActivity form = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_identify)).setText("110101199001011234");
        SignedIn.tap(form.findViewById(R.id.tv_to_identify));
        SignedIn.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ((EditText) form.findViewById(R.id.et_name)).setText("Ann Reader");
        SignedIn.tap(form.findViewById(R.id.tv_to_identify));
        SignedIn.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebBean web = page.getParcelableExtra("web_bean");
        assertEquals(server.server().baseUrl() + "h5/realname.html", web.getUrl());
    }
}
