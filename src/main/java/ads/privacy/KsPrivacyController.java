/*
 * Answers the ad SDK's device-data questions from public static flags. Each override returns the
 * superclass answer only when the master switch allowed and its own flag are both true, and false
 * otherwise. The flags are static, so INSTANCE and direct field writes share one state, and a
 * change applies the next time the SDK asks. personalizedAds is stored and exposed through its
 * accessors, but no override here reads it.
 */
package ads.privacy;

import com.kwad.sdk.api.KsCustomController;

public final class KsPrivacyController extends KsCustomController {

    public static final KsPrivacyController INSTANCE = new KsPrivacyController();

    /**
     * Master switch: false makes every override below return false whatever its own flag holds.
     */
    public static boolean allowed = true;

    public static boolean canUseNetworkState = true;

    public static boolean canReadInstalledPackages = true;

    /**
     * Location, phone state, OAID and MAC address start denied; the rest start granted.
     */
    public static boolean canReadLocation = false;

    public static boolean canUseStoragePermission = true;

    /**
     * canUsePhoneState and canUseMacAddress have no setters here, so only direct field writes
     * change them.
     */
    public static boolean canUsePhoneState = false;

    public static boolean personalizedAds = true;

    public static boolean canUseOaid = false;

    public static boolean canUseMacAddress = false;

    public final void setAllowed(boolean value) {
        this.allowed = value;
    }

    public final boolean isPersonalizedAds() {
        return this.personalizedAds;
    }

    public final void setPersonalizedAds(boolean value) {
        this.personalizedAds = value;
    }

    public final void setCanUseNetworkState(boolean value) {
        this.canUseNetworkState = value;
    }

    public final void setCanReadInstalledPackages(boolean value) {
        this.canReadInstalledPackages = value;
    }

    public final void setCanReadLocation(boolean value) {
        this.canReadLocation = value;
    }

    public final void setCanUseStoragePermission(boolean value) {
        this.canUseStoragePermission = value;
    }

    public final void setCanUseOaid(boolean value) {
        this.canUseOaid = value;
    }

    @Override
    public boolean canReadInstalledPackages() {

        // E.g. allowed=true and canReadInstalledPackages=false returns false without consulting
        // the superclass.
        if (allowed && canReadInstalledPackages) {
            return super.canReadInstalledPackages();
        } else {
            return false;
        }
    }

    @Override
    public boolean canReadLocation() {

        if (allowed && canReadLocation) {
            return super.canReadLocation();
        } else {
            return false;
        }
    }

    @Override
    public boolean canUseMacAddress() {

        if (allowed && canUseMacAddress) {
            return super.canUseMacAddress();
        } else {
            return false;
        }
    }

    @Override
    public boolean canUseNetworkState() {

        if (allowed && canUseNetworkState) {
            return super.canUseNetworkState();
        } else {
            return false;
        }
    }

    @Override
    public boolean canUseOaid() {

        if (allowed && canUseOaid) {
            return super.canUseOaid();
        } else {
            return false;
        }
    }
    @Override
    public boolean canUsePhoneState() {

        if (allowed && canUsePhoneState) {
            return super.canUsePhoneState();
        } else {
            return false;
        }
    }

    @Override
    public boolean canUseStoragePermission() {

        if (allowed && canUseStoragePermission) {
            return super.canUseStoragePermission();
        } else {
            return false;
        }
    }

}
