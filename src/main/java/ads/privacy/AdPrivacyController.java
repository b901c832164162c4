/*
 * Serves as the custom controller handed to the ad SDK, answering each device-data question from
 * public static flags. Each boolean override follows one pattern: when the master switch allowed
 * and that permission's own flag are both true it returns the superclass answer, otherwise false.
 * The flags are static, so INSTANCE, any other instance and direct field writes all share one
 * state. getMediationPrivacyConfig hands out an AdPrivacyConfig, which reads the same flags
 * through INSTANCE.
 */
package ads.privacy;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

import java.util.HashMap;
import java.util.Map;

public final class AdPrivacyController extends TTCustomController {

    public static final AdPrivacyController INSTANCE = new AdPrivacyController();

    /**
     * Master switch; when false every gated override below returns false or the fallback map,
     * whatever its own flag says.
     */
    public static boolean allowed = true;

    public static boolean personalizedAds = true;

    public static boolean alistAllowed = true;

    /**
     * Wifi state, location, phone state and OAID start denied; the other permissions start
     * granted.
     */
    public static boolean canUseWifiState = false;

    public static boolean canUseWriteExternal = true;

    public static boolean canUseAndroidId = true;

    public static boolean canUseLocation = false;


    /**
     * canUsePhoneState, canUseRecordAudio and userPrivacyEnabled have no setters here, so only
     * direct field writes change them.
     */
    public static boolean canUsePhoneState = false;

    public static boolean canUseRecordAudio = true;

    public static boolean userPrivacyEnabled = true;

    public static boolean oaidEnabled = false;

    public final boolean isAllowed() {
        return this.allowed;
    }

    public final void setAllowed(boolean value) {
        this.allowed = value;
    }

    public final boolean isPersonalizedAds() {
        return this.personalizedAds;
    }

    public final void setPersonalizedAds(boolean value) {
        this.personalizedAds = value;
    }

    public final void setCanUseLocation(boolean value) {
        this.canUseLocation = value;
    }

    public final void setCanUseWifiState(boolean value) {
        this.canUseWifiState = value;
    }

    public final void setCanUseWriteExternal(boolean value) {
        this.canUseWriteExternal = value;
    }

    public final void setCanUseAndroidId(boolean value) {
        this.canUseAndroidId = value;
    }

    public final boolean isOaidEnabled() {
        return this.oaidEnabled;
    }

    public final void setOaidEnabled(boolean value) {
        this.oaidEnabled = value;
    }

    public final void setAlistAllowed(boolean value) {
        this.alistAllowed = value;
    }

    @Override
    public boolean alist() {

        if (allowed && alistAllowed) {
            return super.alist();
        } else {
            return false;
        }
    }

    @Override
    public IMediationPrivacyConfig getMediationPrivacyConfig() {
        // Builds a new config on each call; AdPrivacyConfig keeps no fields, so it reads these
        // static flags at the moment it is asked.
        return new AdPrivacyConfig();
    }

    @Override
    public boolean isCanUsePhoneState() {

        if (allowed && canUsePhoneState) {
            return super.isCanUsePhoneState();
        } else {
            return false;
        }
    }

    @Override
    public boolean isCanUseLocation() {

        if (allowed && canUseLocation) {
            return super.isCanUseLocation();
        } else {
            return false;
        }
    }

    @Override
    public boolean isCanUseWifiState() {


        if (allowed && canUseWifiState) {
            return super.isCanUseWifiState();
        } else {
            return false;
        }
    }

    @Override
    public boolean isCanUseWriteExternal() {

        if (allowed && canUseWriteExternal) {
            return super.isCanUseWriteExternal();
        } else {
            return false;
        }
    }

    @Override
    public boolean isCanUseAndroidId() {

        if (allowed && canUseAndroidId) {
            return super.isCanUseAndroidId();
        } else {
            return false;
        }
    }

    @Override
    public boolean isCanUsePermissionRecordAudio() {

        if (allowed && canUseRecordAudio) {
            return super.isCanUsePermissionRecordAudio();
        } else {
            return false;
        }
    }

    @Override
    public Map userPrivacyConfig() {

        if (allowed && userPrivacyEnabled) {
            return super.userPrivacyConfig();
        } else {
            // Fallback when denied: a fresh map with only motion_info set to "0" replaces the
            // superclass map, e.g. allowed=false gives {motion_info=0}.
            Map<String, String> map = new HashMap<>();
            map.put("motion_info", "0");
            return map;
        }
    }

}
