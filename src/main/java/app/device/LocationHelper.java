/*
 * Obtains a single location fix and reports it through a callback. requestLocation first returns
 * the most accurate last-known location across all providers. If there is none, it registers a
 * listener on the network provider, or on GPS when network is not listed, and that listener passes
 * on the first update and then unregisters itself. The static manager and listener fields record
 * the active registration, and the class's own code changes them only while holding lock. A new
 * request, or stopLocationUpdates, therefore removes the earlier listener before replacing it.
 */
package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.prirara.ad.sdk.internal.util.PermissionUtils;

import java.util.List;

public class LocationHelper {
    public static LocationListener locationListener;
    public static LocationManager locationManager;
    public static final Object lock = new Object();
    @SuppressLint("MissingPermission")
    public static void requestLocation(final Context context, final LocationCallback callback) {
        // 首先检查权限
        if (!PermissionUtils.hasLocationPermission(context)) {
            callback.onError("未授予粗略位置权限");
            return;
        }
        // 获取LocationManager服务
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing permission or service is reported through onError and nothing is registered.
        if (manager == null) {
            callback.onError("无法获取位置服务");
            return;
        }
        // Drops any earlier listener before the lookup, so a previous request stops receiving
        // updates once this one starts.
        synchronized (lock) {
            removeActiveListener();
            locationManager = manager;
        }

        // 优先尝试获取最近的位置（可能已经由其他应用获取过）
        try {
            List<String> allProviders = manager.getAllProviders();
            Location bestLocation = null;

            for (String provider : allProviders) {
                Location lastKnownLocation = manager.getLastKnownLocation(provider);
                if (lastKnownLocation != null) {
                    // A smaller accuracy value means a smaller error radius, so a fix accurate to
                    // 20 m beats one accurate to 150 m.
                    if (bestLocation == null || lastKnownLocation.getAccuracy() < bestLocation.getAccuracy()) {
                        bestLocation = lastKnownLocation;
                    }
                }
            }

            // 如果找到了有效的位置，直接返回
            if (bestLocation != null) {
                // Returns before any listener is registered, so a stopLocationUpdates call from
                // the callback only clears the fields.
                callback.onLocation(bestLocation);
                return;
            }

            // 创建一个位置监听器用于更新位置
            final LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // 只需要一次有效位置，所以我们立即停止更新
                    callback.onLocation(location);
                    // The callback has already run, and if it called stopLocationUpdates, this
                    // removal repeats, with its exceptions ignored. The shared fields are cleared
                    // only if they still point to this registration, so a newer request that
                    // replaced them is left intact.
                    synchronized (getLock()) {
                        try {
                            manager.removeUpdates(this);
                        } catch (Exception ignored) {

                        }
                        if (getLocationListener() == this) {
                            setLocationListener(null);
                        }
                        if (getLocationManager() == manager) {
                            setLocationManager(null);
                        }
                    }
                }

                @Override
                public void onProviderEnabled(String provider) {}

                @Override
                public void onProviderDisabled(String provider) {

                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {}
            };

            // Clears again under lock in case another request registered since the first lock. The
            // new listener is recorded before it is registered.
            synchronized (lock) {
            removeActiveListener();
            locationManager = manager;
            locationListener = listener;
            // 请求位置更新，收到第一次位置后即停止
            if (allProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                // 首先尝试网络位置
                manager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        0L,
                        0.0F,
                        locationListener);
            } else if (allProviders.contains(LocationManager.GPS_PROVIDER)) {
                // 如果没有网络位置提供者，尝试GPS
                manager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        0L,
                        0.0F,
                        locationListener);
            } else {
                // Reached when neither the network nor the GPS provider is listed.
                callback.onError("没有可用的位置提供者");
            }
            }

        } catch (SecurityException e) {
            // Failures during lookup or registration, including a permission revoked at runtime,
            // are reported through onError instead of thrown.
            callback.onError("安全异常: " + e.getMessage());
        } catch (Exception e) {
            callback.onError("未知错误: " + e.getMessage());
        }
    }

    /**
     * 位置回调接口
     */
    public interface LocationCallback {
        void onLocation(Location location);
        void onError(String message);
    }

    @SuppressLint("MissingPermission")
    public static void stopLocationUpdates() {
        try {
            synchronized (lock) {
                // Can be called when nothing is registered, in which case it only clears both
                // fields.
                if (locationManager != null && locationListener != null) {
                    locationManager.removeUpdates(locationListener);
                }
                locationManager = null;
                locationListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object getLock() {
        return lock;
    }

    // Caller must hold lock.
    private static void removeActiveListener() {
        // Unlike stopLocationUpdates, this keeps locationManager, because both callers assign it
        // right after.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationListener = null;
    }

    public static LocationListener getLocationListener() {
        return locationListener;
    }

    public static LocationManager getLocationManager() {
        return locationManager;
    }

    public static LocationListener setLocationListener(LocationListener locationListener) {
        LocationHelper.locationListener = locationListener;
        // Returns the argument, not the previous value.
        return locationListener;
    }

    public static LocationManager setLocationManager(LocationManager locationManager) {
        LocationHelper.locationManager = locationManager;
        return locationManager;
    }
}
