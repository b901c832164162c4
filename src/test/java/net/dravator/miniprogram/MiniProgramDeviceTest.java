package net.dravator.miniprogram;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import android.app.AlertDialog;
import android.location.Location;
import android.location.LocationManager;

import com.dravator.zxing.ScanActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

    /** System info, installed apps, brightness, the dialer, the location and the scanner answer the page. */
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

        // With the permission and no earlier fix, the page gets the next fix of an enabled provider.
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) run.activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        String beforeFix = String.valueOf(run.lastReply());
        run.send("device", "location");
        MiniProgramTestRun.idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setAccuracy(12f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        MiniProgramTestRun.waitFor(() -> !String.valueOf(run.lastReply()).equals(beforeFix));
        JsonObject location = run.lastReply().getAsJsonObject("parameters");
        assertEquals(39.9, location.get("latitude").getAsDouble(), 0.0001);
        assertEquals(116.4, location.get("longitude").getAsDouble(), 0.0001);

        // The app's scanner, through the scan service the app registers for the container.
        run.send("device", "scan");
        MiniProgramTestRun.idle();
        assertEquals(ScanActivity.class.getName(), shadowOf(run.activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** With no map app installed, a navigation request tells the page so instead of leaving it waiting. */
    @Test
    public void navigationWithoutAMapAppGivesThePageAnError() throws Exception {
        run.init(null, null).open(MiniProgramTestRun.BRIDGE);
        JsonObject reply = run.call(JsonParser.parseString("{\"actionName\":\"GoMapNavigation\","
                + "\"parameters\":{\"latitude\":39.9,\"longitude\":116.4},\"callbackActionName\":\"navigate\"}").getAsJsonObject());

        assertEquals("navigate", reply.get("actionName").getAsString());
        assertEquals(-1, reply.getAsJsonObject("parameters").get("code").getAsInt());
    }
}
