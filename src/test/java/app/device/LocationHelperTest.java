package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-shot location request (a library part that nothing in the app calls yet): without the
 * permission it fails at once; with it, the most precise fix a provider has cached is reported, and
 * with none cached the first update is, after which the request is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LocationHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<>();
    private final LocationHelper.LocationCallback callback = new LocationHelper.LocationCallback() {
        @Override
        public void onLocation(Location location) {
            results.add(location);
        }

        @Override
        public void onError(String message) {
            results.add(message);
        }
    };

    @After
    public void stopTheRequest() {
        LocationHelper.stopLocationUpdates();
    }

    private static Location fix(String provider, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(30.5);
        location.setLongitude(114.3);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void reportsTheMostPreciseCachedFixOrTheFirstUpdate() {
        LocationHelper.requestLocation(app, callback);
        assertEquals(1, results.size());
        assertEquals("未授予粗略位置权限", results.get(0));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        results.clear();
        LocationHelper.requestLocation(app, callback);
        assertEquals(0, results.size());
        Location update = fix(LocationManager.NETWORK_PROVIDER, 40f);
        shadowOf(manager).simulateLocation(update);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(40f, ((Location) results.get(0)).getAccuracy(), 0f);
        assertNull(LocationHelper.getLocationListener());

        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 5f));
        results.clear();
        LocationHelper.requestLocation(app, callback);
        assertEquals(1, results.size());
        assertEquals(5f, ((Location) results.get(0)).getAccuracy(), 0f);
    }
}
