package com.dravator.certification.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.luck.picture.lib.PictureSelector;
import com.dravator.luck.picture.lib.entity.LocalMedia;
import com.dravator.modle_media_certification.R;
import com.dravator.basic.me.SignedIn;
import com.dravator.certification.widget.MissivePicPopupWindow;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StandInServerRule;

/**
 * Government certification, the official letter: the screen fetches the letter template, whose
 * link "copy" puts on the clipboard; the photo of the signed letter is uploaded, and "next" opens
 * the certification form with the kept letter's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OfficialLetterTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void startScreensFromThisApplication() throws Exception {
        // ARouter starts screens from the application it was first given in this class loader.
        SignedIn.routeScreensFrom(RuntimeEnvironment.getApplication());
    }


    @Test
    public void theSignedLetterGoesWithTheGovernmentApplication() throws Exception {
        AppThemeInstance.getInstance().getAppTheme().setBaseUrl(server.server().baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterOfResidenceActivity.class)
                .putExtra("authenticate_type", 3)
                .putExtra("title", "Government")
                .putExtra("authenticate_status", -1);
        LetterOfResidenceActivity screen = Robolectric.buildActivity(LetterOfResidenceActivity.class, intent).setup().get();
        TextView link = screen.findViewById(R.id.tv_copy_download_link);
        int linkReady = screen.getColor(R.color.color_F54D42);
        SignedIn.waitUntil(() -> link.getCurrentTextColor() == linkReady);
        link.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.server().baseUrl() + "img/missive-template.png", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        screen.findViewById(R.id.tv_official_photo).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        File photo = folder.newFile("letter.jpg");
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), picture);
        LocalMedia taken = new LocalMedia();
        taken.setPath(photo.getPath());
        shadow.receiveResult(camera, Activity.RESULT_OK, PictureSelector.putIntentResult(Collections.singletonList(taken)));
        View next = screen.findViewById(R.id.tv_btn);
        SignedIn.waitUntil(next::isEnabled);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        next.performClick();

        SignedIn.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(form);
        assertEquals(MCertificationActivity.class.getName(), form.getComponent().getClassName());
        String letterId = form.getStringExtra("missive_id");
        try (InputStream kept = new URL(server.server().baseUrl() + "upload/" + letterId).openStream()) {
            assertArrayEquals(picture, kept.readAllBytes());
        }
    }

    /** On the government form, "next" turns on when the ID card is the last field filled in. */
    @Test
    public void theGovernmentFormIsReadyWhenTheIdCardComesLast() throws Exception {
        SignedIn.logIn(server.server().baseUrl(), "13800000001", "secret123");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MCertificationActivity.class)
                    .putExtra("authenticate_type", 3)
                    .putExtra("title", "Government")
                    .putExtra("missive_id", "letter-1");
            MCertificationActivity screen = Robolectric.buildActivity(MCertificationActivity.class, intent).setup().get();
            ((TextView) screen.findViewById(R.id.et_media_name)).setText("County News");
            ((TextView) screen.findViewById(R.id.et_company_name)).setText("County Office");
            ((TextView) screen.findViewById(R.id.et_phone_code)).setText("1234");
            View next = screen.findViewById(R.id.tv_btn);
            assertFalse(next.isEnabled());

            ((TextView) screen.findViewById(R.id.et_id_card)).setText("330106199001011234");

            assertTrue(next.isEnabled());
        } finally {
            UserManager2.getInstance().saveUserInfo(null);
        }
    }

    /** The letter's picture popup is made for a screen and shows its content there. */
    @Test
    public void theLetterPicturePopupShowsOnItsScreen() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MissivePicPopupWindow popup = new MissivePicPopupWindow(screen) {
        };
        popup.showPopupWindow();
        assertNotNull(popup.getContentView());
        assertTrue(popup.isShowing());
    }
}
