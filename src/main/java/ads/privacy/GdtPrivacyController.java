/*
 * Pushes privacy choices into the ad SDK's GlobalSetting. Each setter stores a static flag and at
 * once reapplies the settings that depend on it, and setAllowed reapplies all four because the
 * master switch feeds three of them, while updatePersonalizedState reads only personalizedAllowed.
 * Nothing reaches GlobalSetting until a setter or update method runs, so the defaults take effect
 * only once one is called.
 */
package ads.privacy;

import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

public final class GdtPrivacyController {

    public static final GdtPrivacyController INSTANCE = new GdtPrivacyController();

    public static boolean allowed = true;

    /**
     * No setter exists, so this changes only by direct write and takes effect on the next
     * updateExtraUserData call.
     */
    public static boolean sensorAllowed = true;

    public static boolean appInstallAllowed = true;

    public static boolean androidIdAllowed = true;

    public static boolean extraDataAllowed = false;

    public static boolean personalizedAllowed = true;

    public final void setAllowed(boolean value) {
        this.allowed = value;
        this.updateExtraUserData();
        this.updateReadPrivacyInfo();
        this.updateAppInstallStatus();
        this.updatePersonalizedState();
    }

    public final void setPersonalizedAllowed(boolean value) {
        this.personalizedAllowed = value;
        this.updatePersonalizedState();
    }

    public final void setAppInstallAllowed(boolean value) {
        this.appInstallAllowed = value;
        this.updateAppInstallStatus();
    }

    public final void setAndroidIdAllowed(boolean value) {
        this.androidIdAllowed = value;
        this.updateReadPrivacyInfo();
    }

    public final void setExtraDataAllowed(boolean value) {
        this.extraDataAllowed = value;
        this.updateExtraUserData();
    }

    public final void updateExtraUserData() {

        Map<String, String> map = new HashMap<>();

        // Only a denial adds an entry; when both flags allow, an empty map is still passed to
        // GlobalSetting.
        if (!allowed || !sensorAllowed) {
            map.put("sensor_ts", "0");
        }

        GlobalSetting.setExtraUserData(map);
    }

    public final void updatePersonalizedState() {

        if (!personalizedAllowed) {
            GlobalSetting.setPersonalizedState(1);
        } else {
            GlobalSetting.setPersonalizedState(0);
        }
    }

    public final void updateReadPrivacyInfo() {

        Map<String, Boolean> map = new HashMap<>();

        if (!allowed || !androidIdAllowed) {
            map.put("android_id", false);
        }

        // device_id is put as false whatever the flags, and android_id is added only when denied,
        // e.g. allowed=true with androidIdAllowed=true gives {device_id=false}.
        map.put("device_id", false);


        GlobalSetting.setAgreeReadPrivacyInfo(map);
    }

    public final void updateAppInstallStatus() {

        if (!allowed || !appInstallAllowed) {
            GlobalSetting.setEnableCollectAppInstallStatus(false);
        } else {
            GlobalSetting.setEnableCollectAppInstallStatus(true);
        }

    }

}
