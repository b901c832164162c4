package com.dravator.basic.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.dao.model.params.user.BindRankModilarParam;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.api.UserApiService;

import dialog.ShareDialog;
import stubs.server.StandInServerRule;

/**
 * Binding a street: the profile's street row opens the picker for the template the site serves,
 * and shows the street the picker hands back; the picker lists the streets of that template, and
 * a street without villages is bound once confirmed; the page hands the street back.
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
    public void theProfileStreetRowOpensThePickerAndShowsThePick() {
        SignedIn.logIn(server.server().baseUrl(), "13800000001", "secret123");
        ModifyInfoActivity profile = Robolectric.buildActivity(ModifyInfoActivity.class).setup().get();
        TextView row = profile.findViewById(R.id.tvBindingStreet);
        SignedIn.tap(row);
        SignedIn.waitUntil(() -> shadowOf(profile).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(ModifyInfoActivity.T_COLOMN_BINDING_STREET, picker.intent.getStringExtra("KEY_TEMPLATE"));

        // the street the user picks there, bound as the picker binds it
        RetrofitManager.getInstance().create(UserApiService.class).bindUser(new BindRankModilarParam(12).getMap()).blockingFirst();
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("KEY_ID", "12"));
        SignedIn.waitUntil(() -> "Binjiang Street".contentEquals(row.getText()));
        assertEquals("Binjiang Street", row.getText().toString());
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
