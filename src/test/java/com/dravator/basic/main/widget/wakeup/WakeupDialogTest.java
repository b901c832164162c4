package com.dravator.basic.main.widget.wakeup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dravator.basic.common.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The morning call's list sheet hears the audio player's changes while it is shown, and only then.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WakeupDialogTest {

    @Test
    public void theSheetListensWhileShownAndNotAfter() {
        AppCompatActivity page = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(page);
        page.setContentView(root);
        WakeupDialog sheet = new WakeupDialog(root);
        sheet.show();
        assertTrue(EventBus.getDefault().isRegistered(sheet));
        sheet.dismiss();
        assertFalse(EventBus.getDefault().isRegistered(sheet));
    }
}
