package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.main.ScreenDriver;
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

import dialog.ShareDialog;
import stubs.server.StandInServerRule;

/**
 * Binding a street: the picker lists the streets of the template the profile asks for, and a
 * street without villages is bound once confirmed; the page hands the street back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BindStreetTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @After
    public void logOut() {
        UserManager2.getInstance().saveUserInfo(null);
    }

    @Test
    public void aStreetIsBoundOnceConfirmed() {
        SignedIn.logIn(server.server().baseUrl(), "13800000001", "secret123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingStreetActivity.class)
                .putExtra("KEY_TITLE", "Street").putExtra("KEY_TEMPLATE", ModifyInfoActivity.T_COLOMN_BINDING_STREET);
        BindingStreetActivity picker = Robolectric.buildActivity(BindingStreetActivity.class, intent).setup().get();
        View root = picker.getWindow().getDecorView();
        SignedIn.waitUntil(() -> ScreenDriver.findText(root, "Binjiang Street") != null);
        assertNull(ScreenDriver.findText(root, "Culture Office"));

        View street = ScreenDriver.findText(root, "Binjiang Street");
        while (!(street.getParent() instanceof AdapterView)) {
            street = (View) street.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) street.getParent();
        list.performItemClick(street, list.getPositionForView(street), 0);
        ShareDialog confirm = (ShareDialog) ShadowDialog.getLatestDialog();
        SignedIn.tap(ScreenDriver.findText(confirm.getWindow().getDecorView(), "确定"));
        SignedIn.waitUntil(picker::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("12", shadowOf(picker).getResultIntent().getStringExtra("KEY_ID"));
    }
}
