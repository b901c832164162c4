/*
 * Answers the mediation privacy questions from the shared AdPrivacyController flags. OAID use
 * needs both the master switch and the OAID flag, and personalized ads being off forces
 * limit-personal-ads to true. Otherwise each answer defers to the superclass.
 */
package ads.privacy;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

public final class AdPrivacyConfig extends MediationPrivacyConfig {

    @Override
    public boolean isProgrammaticRecommend() {
        return super.isProgrammaticRecommend();
    }

    @Override
    public boolean isCanUseOaid() {
        AdPrivacyController instance = AdPrivacyController.INSTANCE;

        if (instance.isAllowed() && instance.isOaidEnabled()) {
            return super.isCanUseOaid();
        } else {
            return false;
        }
    }

    @Override
    public boolean isLimitPersonalAds() {

        if (!AdPrivacyController.INSTANCE.isPersonalizedAds()) {
            return true;
        }

        return super.isLimitPersonalAds();
    }


}
