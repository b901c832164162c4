package net.dravator.miniprogram;

import android.content.DialogInterface;
import android.content.Intent;

import android.app.AlertDialog;

import com.dravator.zxing.ScanActivity;
import com.google.gson.JsonObject;

import com.dravator.basic.BasicApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class MiniProgramDeviceTest {
    @Rule
    public MiniProgramTestRun run = new MiniProgramTestRun();

    /** System info, installed apps, brightness, the dialer and the scanner answer the page. */
    @Test
    public void deviceActions() throws Exception {
        run.init(null, null).open(MiniProgramTestRun.BRIDGE);

        JsonObject system = run.call("device", "systemInfo").getAsJsonObject("parameters");
        assertEquals("android", system.get("platform").getAsString());
        JsonObject installed = run.call("device", "appInstalled").getAsJsonObject("parameters");
        assertFalse(installed.get("installed").getAsBoolean());

        run.send("device", "setBrightness");
        JsonObject brightness = run.call("device", "brightness").getAsJsonObject("parameters");
        assertEquals(0.4, brightness.get("brightness").getAsDouble(), 0.001);

        run.send("device", "makeCall");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        String before = String.valueOf(run.lastReply());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MiniProgramTestRun.waitFor(() -> !String.valueOf(run.lastReply()).equals(before));
        Intent dial = shadowOf(run.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // The app's scanner, through the scan service the app registers for the container.
        run.send("device", "scan");
        MiniProgramTestRun.idle();
        assertEquals(ScanActivity.class.getName(), shadowOf(run.activity).getNextStartedActivity().getComponent().getClassName());
    }
}
