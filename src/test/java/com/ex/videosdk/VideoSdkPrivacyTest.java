package com.ex.videosdk;

import com.dravator.basic.BasicApplication;
import org.robolectric.annotation.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.privacy.AdPrivacyController;
import ads.privacy.CommonPrivacyController;
import ads.privacy.KsPrivacyController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class VideoSdkPrivacyTest {

    /** Ad privacy: the host's location switch reaches what the ad SDKs ask, and the privacy switch overrides it. */
    @Test
    public void locationSwitchReachesTheAdSdks() {
        BCVideoSDK sdk = BCVideoSDK.Companion.getInstance();
        sdk.enableReadPrivacyInfo(true);
        sdk.enableReadLocation(true);
        assertTrue(AdPrivacyController.INSTANCE.isCanUseLocation());
        assertTrue(KsPrivacyController.INSTANCE.canReadLocation());
        assertTrue(CommonPrivacyController.INSTANCE.isCanUseLocation());

        sdk.enableReadPrivacyInfo(false);
        assertFalse(AdPrivacyController.INSTANCE.isCanUseLocation());
        assertFalse(KsPrivacyController.INSTANCE.canReadLocation());

        sdk.enableReadPrivacyInfo(true);
        sdk.enableReadLocation(false);
        assertFalse(AdPrivacyController.INSTANCE.isCanUseLocation());
        assertFalse(KsPrivacyController.INSTANCE.canReadLocation());
        assertFalse(CommonPrivacyController.INSTANCE.isCanUseLocation());
    }
}
