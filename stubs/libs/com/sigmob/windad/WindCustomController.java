/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which no registry serves: the members that
 * the project's Sigmob adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Sigmob")), else with a
 * no-fill error.
 */
package com.sigmob.windad;

import android.content.pm.PackageInfo;
import android.location.Location;

import java.util.List;

/** The host's say over the device data that the SDK reads; the defaults read nothing. */
public abstract class WindCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public List<PackageInfo> getInstallPackageInfoList() {
        return null;
    }
}
