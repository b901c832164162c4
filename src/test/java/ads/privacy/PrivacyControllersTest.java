package ads.privacy;

import com.qq.e.comm.managers.setting.GlobalSetting;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The privacy switches reach each network SDK's own settings. */
public class PrivacyControllersTest {

    @After
    public void restore() {
        AdPrivacyController.INSTANCE.setAllowed(true);
        KsPrivacyController.INSTANCE.setAllowed(true);
        GdtPrivacyController.INSTANCE.setAllowed(true);
        GdtPrivacyController.INSTANCE.setPersonalizedAllowed(true);
    }

    @Test
    public void switchesOffTurnTheSdkPermissionsOff() {
        AdPrivacyController csj = AdPrivacyController.INSTANCE;
        assertTrue(csj.isCanUseAndroidId());
        csj.setAllowed(false);
        assertFalse(csj.isCanUseAndroidId());
        assertFalse(csj.alist());
        assertEquals("0", csj.userPrivacyConfig().get("motion_info"));
        assertFalse(csj.getMediationPrivacyConfig().isCanUseOaid());

        KsPrivacyController ks = KsPrivacyController.INSTANCE;
        ks.setAllowed(false);
        assertFalse(ks.canUseOaid());

        GdtPrivacyController gdt = GdtPrivacyController.INSTANCE;
        gdt.setPersonalizedAllowed(false);
        assertEquals(1, GlobalSetting.getPersonalizedState());
        gdt.setAllowed(false);
        assertEquals(Boolean.FALSE, GlobalSetting.getAgreeReadPrivacyInfo().get("android_id"));
        assertFalse(GlobalSetting.isEnableCollectAppInstallStatus());
    }
}
