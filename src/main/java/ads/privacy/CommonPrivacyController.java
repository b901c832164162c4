/*
 * Holds SDK-independent privacy switches as public static flags with plain accessors; nothing here
 * enforces them, so callers must read the getters themselves. The master flag allowed has only a
 * setter and is not combined into any getter, so isCanUsePhoneState and the others return their
 * own flag whatever allowed holds.
 */
package ads.privacy;

/**
 * 通用的隐私设置，与具体广告 SDK 无关
 */
public final class CommonPrivacyController {

    public static final CommonPrivacyController INSTANCE = new CommonPrivacyController();

    public static boolean allowed = true;

    //--------------手机信息---------------

    public static boolean canUsePhoneState = true;

    public static boolean canUseLocation = false;

    public static boolean canUseOaid = true;

    /**
     * Starts false and has no setter here, so only a direct field write turns it on.
     */
    public static boolean canUseAndroidId = false;

    public static boolean canUseMacAddress = true;

    public final void setAllowed(boolean value) {
        this.allowed = value;
    }

    public final boolean isCanUseMacAddress() {
        return this.canUseMacAddress;
    }

    public final void setCanUseMacAddress(boolean value) {
        this.canUseMacAddress = value;
    }

    public final boolean isCanUsePhoneState() {
        return this.canUsePhoneState;
    }

    public final void setCanUsePhoneState(boolean value) {
        this.canUsePhoneState = value;
    }

    public final boolean isCanUseLocation() {
        return this.canUseLocation;
    }

    public final void setCanUseLocation(boolean value) {
        this.canUseLocation = value;
    }

    public final boolean isCanUseOaid() {
        return this.canUseOaid;
    }

    public final void setCanUseOaid(boolean value) {
        this.canUseOaid = value;
    }

    public final boolean isCanUseAndroidId() {
        return this.canUseAndroidId;
    }



}
