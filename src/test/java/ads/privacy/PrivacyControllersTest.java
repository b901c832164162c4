package ads.privacy;

import com.ex.videosdk.BCVideoSDK;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The host's privacy switches (BCVideoSDK.enable*) reach each network SDK's own settings. */
public class PrivacyControllersTest {

    private final BCVideoSDK sdk = BCVideoSDK.getInstance();

    @After
    public void restore() {
        sdk.enableReadPrivacyInfo(true);
        sdk.enablePersonalizedAds(true);
        sdk.enableReadInstalledPackages(true);
    }

    @Test
    public void switchesOffTurnTheSdkPermissionsOff() {
        AdPrivacyController csj = AdPrivacyController.INSTANCE;
        assertTrue(csj.isCanUseAndroidId());

        sdk.enableReadPrivacyInfo(false);
        assertFalse(csj.isCanUseAndroidId());
        assertFalse(csj.alist());
        assertEquals("0", csj.userPrivacyConfig().get("motion_info"));
        assertFalse(csj.getMediationPrivacyConfig().isCanUseOaid());
        assertFalse(KsPrivacyController.INSTANCE.canUseOaid());
        assertEquals(Boolean.FALSE, GlobalSetting.getAgreeReadPrivacyInfo().get("android_id"));

        sdk.enablePersonalizedAds(false);
        assertEquals(1, GlobalSetting.getPersonalizedState());
        sdk.enableReadInstalledPackages(false);
        assertFalse(GlobalSetting.isEnableCollectAppInstallStatus());

        sdk.enableReadPrivacyInfo(true);
        assertTrue(csj.isCanUseAndroidId());
    }

    @Test
    public void personalizedAdsOffAreLimitedAndPackagesSwitchTurnsBackOn() {
        sdk.enablePersonalizedAds(false);
        assertTrue(AdPrivacyController.INSTANCE.getMediationPrivacyConfig().isLimitPersonalAds());

        sdk.enableReadInstalledPackages(false);
        sdk.enableReadInstalledPackages(true);
        assertTrue(GlobalSetting.isEnableCollectAppInstallStatus());
    }
}
