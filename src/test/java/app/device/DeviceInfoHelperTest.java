package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dravator.basic.common.base.BaseApplication;
import com.prirara.ad.sdk.mgc.manage.MagicAdSDK;
import com.prirara.ad.sdk.mgc.manage.MagicLocation;
import com.prirara.ad.sdk.mgc.manage.MagicMSA;
import com.prirara.ad.sdk.mgc.manage.MagicPrivateConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The device fields for the Magic SDK's ad requests: the ids the app hands in come first, the SDK's
 * MSA only fills what is still empty, and the app's values replace or normalize what is collected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DeviceInfoHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetTheDevice() {
        DeviceInfoHelper.info = null;
        DeviceInfoHelper.initialized = false;
        DeviceInfoHelper.config = null;
        DeviceInfoHelper.context = null;
        MagicAdSDK.resetMSA(null);
    }

    @Test
    public void appValuesComeFirstAndTheSdkFillsTheRest() {
        MagicAdSDK.resetMSA(new MagicMSA("sdk-oaid", "sdk-vaid", ""));

        DeviceInfoHelper.init(app, new AppConfig());
        DeviceInfoHelper.collectDeviceInfo();

        DeviceInfoData data = DeviceInfoHelper.getDeviceInfo();
        assertEquals("app-oaid", data.getOaid());
        assertEquals("sdk-vaid", data.getVaid());
        assertNull(data.getAaid());
        assertEquals("app-android-id", data.getAndroidId());
        assertEquals("", data.getImei());
        assertEquals("", data.getCarrier());
        assertEquals(30.5, data.getLatitude(), 0);
        assertEquals(114.3, data.getLongitude(), 0);
    }

    /** The app's MSA holds only an OAID; phone state, location and the app list may not be read. */
    private static class AppConfig implements MagicPrivateConfig {
        @Override public MagicMSA getMSA() { return new MagicMSA("app-oaid", "", ""); }
        @Override public String getAndroidId() { return "app-android-id"; }
        @Override public String getIMEI() { return null; }
        @Override public String getCarrier() { return null; }
        @Override public List<String> getInstalledPackages() { return null; }
        @Override public MagicLocation getLocation() { return new MagicLocation(30.5, 114.3); }
        @Override public boolean isCanUseMSA() { return true; }
        @Override public boolean isCanUseAndroidId() { return true; }
        @Override public boolean isCanUsePhoneState() { return false; }
        @Override public boolean isCanUseWifiState() { return false; }
        @Override public boolean isCanUseLocation() { return false; }
        @Override public boolean isCanUseSensor() { return false; }
        @Override public boolean isCanUseNetworkState() { return false; }
        @Override public boolean isCanUseIPAddress() { return false; }
        @Override public boolean isCanUseInstalledPackages() { return false; }
    }
}
