package net.dravator.amap;

import static org.junit.Assert.assertEquals;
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

import net.dravator.location.sys.SysLocator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The current location as the app asks for it (SysLocator, which hands the request to the routed
 * AMap location service): one fix from the device reaches the caller with the address of that place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = AMapLocationTest.PlaceGeocoder.class)
public class AMapLocationTest {

    /** The device's geocoder, which knows one place. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        static List<Address> places = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return places;
        }
    }

    @After
    public void tearDown() throws Exception {
        PlaceGeocoder.places = Collections.emptyList();
        SysLocator.getInstance().address = null;
        // the app keeps one location client for its application; each test has a new application
        Field instance = AMapLocationHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aFixReachesTheCallerWithItsAddress() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Address place = new Address(Locale.CHINA);
        place.setCountryName("China");
        place.setAdminArea("Zhejiang");
        place.setLocality("Hangzhou");
        place.setSubLocality("Xihu");
        place.setAddressLine(0, "1 Lakeside Road");
        PlaceGeocoder.places = Collections.singletonList(place);
        List<AddressInfo> results = new ArrayList<>();

        SysLocator.getInstance().locate(application, "0", results::add);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        long deadline = System.currentTimeMillis() + 5000;
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, results.size());
        assertEquals(30.27, results.get(0).getLatitude(), 1e-6);
        assertEquals(120.15, results.get(0).getLongitude(), 1e-6);
        assertEquals("Hangzhou", results.get(0).getCity());
        assertEquals("1 Lakeside Road", results.get(0).getAddress());
        assertEquals("Hangzhou", SysLocator.getInstance().getCity());
    }
}
