package net.dravator.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.http.bean.AddressInfo;

import net.dravator.location.sys.SystemLocationServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

/**
 * The current location through the system's location service: one fix from the network provider
 * is turned into the address of that place; without the location permission the caller hears so
 * and no address comes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = SystemLocationTest.PlaceGeocoder.class)
public class SystemLocationTest {

    /** The device's geocoder, which knows one place (every geocoder the app makes). */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        static List<Address> places = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return places;
        }
    }

    private final List<AddressInfo> addresses = new ArrayList<>();
    private final List<String> refusals = new ArrayList<>();

    private void locate(Context context) {
        new SystemLocationServiceImpl().startLocation(context, "0",
                () -> {
                    refusals.add("no permission");
                    return Unit.INSTANCE;
                },
                info -> {
                    addresses.add(info);
                    return Unit.INSTANCE;
                });
    }

    private static LocationManager locationManager(Application application) {
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return manager;
    }

    @Test
    public void aFixBecomesTheAddressOfThePlace() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = locationManager(application);
        Address place = new Address(Locale.CHINA);
        place.setLatitude(30.27);
        place.setLongitude(120.15);
        place.setCountryName("China");
        place.setAdminArea("Zhejiang");
        place.setLocality("Hangzhou");
        place.setSubLocality("Xihu");
        place.setAddressLine(0, "1 Lakeside Road");
        PlaceGeocoder.places = Collections.singletonList(place);

        locate(application);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        for (int i = 0; i < 400 && addresses.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, addresses.size());
        assertEquals("Hangzhou", addresses.get(0).getCity());
        assertEquals("Xihu", addresses.get(0).getDistrict());
        assertEquals(30.27, addresses.get(0).getLatitude(), 1e-6);
    }

    @Test
    public void withoutThePermissionTheCallerHearsSo() {
        Application application = RuntimeEnvironment.getApplication();
        locationManager(application);

        locate(application);

        assertEquals(Collections.singletonList("no permission"), refusals);
        assertTrue(addresses.isEmpty());
    }
}
