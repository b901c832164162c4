// Stand-in for the AMap location SDK (com.amap.api.location, not served here): see AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
