package app.device.oaid;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OaidLoaderTest {

    /**
     * Without an IMEI or OAID (no vendor id service here) and without an Android ID, the start keeps one
     * device UUID as the device id, which later calls read back.
     */
    @Test
    public void withoutImeiOrOaidTheDeviceKeepsOneUuid() {
        Application application = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        OaidLoader.initialized = false; // another test's start may have run it in this JVM
        OaidLoader.initialize(application);
        assertTrue(OaidLoader.initialized);

        String stored = application.getSharedPreferences("GUID", Context.MODE_PRIVATE).getString("uuid", "");
        assertFalse(stored.isEmpty());
        assertEquals(stored, OaidLoader.oaid);
        assertEquals(stored, DeviceIds.getOrCreateUuid(application));
    }
}
