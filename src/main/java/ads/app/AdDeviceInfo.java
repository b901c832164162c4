/*
 * Abstract source of the device identifiers and privacy permissions used for an ad request.
 * Subclasses must supply getDeviceId. The IMEI, OAID and app list getters return empty values
 * unless overridden. Location and the four permission checks all read the privacy config map
 * shared through the AppContext singleton, each looking up its own key, so their answers follow
 * whatever that map holds at call time.
 */
package ads.app;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

import com.qualavan.AppContext;

public abstract class AdDeviceInfo {
    /**
     * 获取广告标识符
     */
    public abstract String getDeviceId();

    /**
     * imei
     */
    public String getImei() { return "";}

    /**
     * oaid
     */
    public String getOaid() { return "";}

    /**
     * applist
     */
    public List<String> getAppList() { return new ArrayList<>();}

    /**
     * location
     */
    public Location getLocation() {
        // Returns the entry under Location cast to Location. A missing config or key gives null,
        // and so does a value of another type, because its ClassCastException is caught here.
        try {
            if(AppContext.getInstance().getPrivacyConfig() != null){
                if(AppContext.getInstance().getPrivacyConfig().get("Location") != null) {
                    return (Location) AppContext.getInstance().getPrivacyConfig().get("Location");
                }
            }
        } catch (Exception exception) {
            return null;
        }
        return null;
    }

    /**
     * 是否允许获取敏感信息Location
     */
    public boolean isLocationAllowed() {
        // A Boolean stored under canReadLocation decides the answer. A missing config, a missing
        // key, or a non-Boolean value whose cast throws all give true.
        try {
            if(AppContext.getInstance().getPrivacyConfig() != null){
                if(AppContext.getInstance().getPrivacyConfig().get("canReadLocation") != null) {
                    return (Boolean) AppContext.getInstance().getPrivacyConfig().get("canReadLocation");
                }
            }
        } catch (Exception exception) {
            return true;
        }
        return true;
    }

    /**
     * 是否允许获取敏感信息AndroidId
     */
    public boolean isAndroidIdAllowed() {
        // Same lookup as isLocationAllowed on key canUseAndroidId; anything but a stored Boolean
        // yields true.
        try {
            if(AppContext.getInstance().getPrivacyConfig() != null){
                if(AppContext.getInstance().getPrivacyConfig().get("canUseAndroidId") != null) {
                    return (Boolean) AppContext.getInstance().getPrivacyConfig().get("canUseAndroidId");
                }
            }
        } catch (Exception exception) {
            return true;
        }
        return true;
    }

    /**
     * 是否允许获取敏感信息PhoneState
     */
    public boolean isPhoneStateAllowed() {
        // Same pattern on canUsePhoneState, with true as the fallback.
        try {
            if(AppContext.getInstance().getPrivacyConfig() != null){
                if(AppContext.getInstance().getPrivacyConfig().get("canUsePhoneState") != null) {
                    return (Boolean) AppContext.getInstance().getPrivacyConfig().get("canUsePhoneState");
                }
            }
        } catch (Exception exception) {
            return true;
        }
        return true;
    }

    /**
     * 是否允许获取敏感信息WifiState
     */
    public boolean isWifiStateAllowed(){
        // Same pattern on canUseWifiState, with true as the fallback.
        try {
            if(AppContext.getInstance().getPrivacyConfig() != null){
                if(AppContext.getInstance().getPrivacyConfig().get("canUseWifiState") != null) {
                    return (Boolean) AppContext.getInstance().getPrivacyConfig().get("canUseWifiState");
                }
            }
        } catch (Exception exception) {
            return true;
        }
        return true;
    }
}
