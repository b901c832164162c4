/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.mgc.manage;

public class MagicLocation {
    public final double latitude;
    public final double longitude;

    public MagicLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLat() {
        return latitude;
    }

    public double getLon() {
        return longitude;
    }
}
