package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.me.R;
import com.dravator.basic.me.SignedIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServerRule;

/**
 * Invite codes: a user enters the code of the friend who invited them, and the friend's promotion
 * page counts the invited friend and the points that brought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class InviteTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }

    @Test
    public void theInvitingFriendEarnsPointsForTheCode() {
        SignedIn.logIn(server.server().baseUrl(), "13800000001", "secret123");
        InviteCodeActivity form = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_inviteCode)).setText("W2");
        SignedIn.tap(form.findViewById(R.id.btn_commit));
        SignedIn.waitUntil(form::isFinishing);
        assertEquals("W2", UserManager2.getInstance().getUserInfo().getInviteCode());

        SignedIn.logIn(server.server().baseUrl(), "13800000002", "river2026");
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        TextView invited = promotion.findViewById(R.id.tv_invite_num);
        SignedIn.waitUntil(() -> invited.getText().length() > 0);
        assertEquals(promotion.getString(R.string.invited_sum, 1, 10), invited.getText().toString());
    }
}
