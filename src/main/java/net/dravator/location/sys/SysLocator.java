/*
 * Finds the device's current address and keeps the latest one in the singleton's address field.
 * locate checks the location service, the system switch and permissions, then either hands off to
 * a routed location service or asks the system for one network or GPS fix, which GeocodeListener
 * reverse-geocodes. The province, city, district and detail getters all read that stored Address,
 * and getFullAddress and toAddressInfo build on them, so they reflect whichever lookup stored it
 * last.
 */
package net.dravator.location.sys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.dravator.basic.common.http.bean.AddressInfo;
import com.dravator.basic.common.service.AMapLocationService;
import com.dravator.basic.common.widget.dialog.OpenLocationDialog;
import com.dravator.xinhuasdk.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import retrofit2.Retrofit;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class SysLocator {
    /**
     * Shared instance; the default showEnableDialog always goes through it.
     */
    public static final SysLocator instance = new SysLocator();
    public final double PI = 3.141592653589793d;
    /**
     * Last resolved address: cleared at the start of each system lookup in locate, set by
     * geocoding or by applyInfo, and read by every getter below.
     */
    public Address address;

    /**
     * Outcome of locate: an AddressInfo, or null when there is no location service, the switch is
     * off, no provider is enabled, the fix or the lookup fails, or the user leaves the enable
     * dialog.
     */
    public interface LocationCallback {
        void onResult(@Nullable AddressInfo addressInfo);

        /**
         * Passes this callback on so the dialog's buttons report back to it.
         */
        default void showEnableDialog(Context context, @NonNull LocationCallback locationCallback) {
            getInstance().showEnableLocationDialog(context, locationCallback);
        }

        /**
         * Empty by default, so a caller that does not override it gets no result at all when
         * permission is missing.
         */
        default void onNoPermission() {
        }
    }

    public SysLocator() {
    }

    /**
     * Static helpers that let GeocodeListener run lookups on a given locator and read or replace
     * its address.
     */
    public static Observable lbsLookup(SysLocator sysLocator, double latitude, double longitude) {
        return sysLocator.fetchLbsAddress(latitude, longitude);
    }

    public static Address geocodeAt(SysLocator sysLocator, Context context, double latitude, double longitude) {
        return sysLocator.geocode(context, latitude, longitude);
    }

    public static Address getAddress(SysLocator sysLocator) {
        return sysLocator.address;
    }

    public static Address setAddress(SysLocator sysLocator, Address address) {
        sysLocator.address = address;
        return address;
    }

    public static SysLocator getInstance() {
        return instance;
    }

    public final LocationListener createListener(Context context, LocationCallback locationCallback) {
        return new GeocodeListener(this, locationCallback, context);
    }

    /**
     * Checks run in this order: missing LocationManager, then the system location switch, then
     * both permissions, and only then is a location requested.
     */
    @SuppressLint({"MissingPermission"})
    public void locate(@NonNull Context context, String promptFlag, @NonNull final LocationCallback locationCallback) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            if (LocationManagerCompat.isLocationEnabled(locationManager)) {
                if (!hasLocationPermission(context)) {
                    locationCallback.onNoPermission();
                    return;
                }
                // Cleared so GeocodeListener cannot report an earlier lookup's address when every
                // geocode attempt fails.
                this.address = null;
                // When ARouter finds a location service, it handles the whole request; applyInfo
                // stores its result before the callback runs.
                AMapLocationService aMapLocationService = ARouter.getInstance().navigation(AMapLocationService.class);

                if (aMapLocationService != null) {
                    aMapLocationService.startLocation(context, addressInfo -> SysLocator.this.applyInfo(locationCallback, addressInfo));
                    return;
                }
                List<String> providers = locationManager.getProviders(true);
                // Prefers the network provider, then GPS; with neither enabled the caller gets
                // null and nothing is requested.
                String provider = "network";
                if (!providers.contains(provider)) {
                    provider = "gps";
                    if (!providers.contains(provider)) {
                        locationCallback.onResult(null);
                        return;
                    }
                }
                // Asks for one fix, delivered on the main looper; the observer removes the
                // listener once geocoding ends.
                locationManager.requestSingleUpdate(provider, createListener(context, locationCallback), Looper.getMainLooper());
                return;
            }
            // Switch is off. The dialog appears only when promptFlag is "1" and the stored disable
            // date is not today; for example flag "1" with a date from an earlier day shows it,
            // while any other flag reports null at once.
            long disabledDate = PrefsUtils.getLong(context, "KEY_DISABLE_LOCATION_DATE");
            if (!TextUtils.equals("1", promptFlag) || DateUtils.isToday(disabledDate)) {
                locationCallback.onResult(null);
                return;
            }
            locationCallback.showEnableDialog(context, locationCallback);
            return;
        }
        locationCallback.onResult(null);
    }

    /**
     * True outside the box of longitude 72.004 to 137.8347 and latitude 0.8293 to 55.8271; for
     * example (48.85, 2.35) is outside because 2.35 < 72.004, while (39.9, 116.4) is inside.
     */
    public final boolean isOutOfChina(double latitude, double longitude) {
        return longitude < 72.004d || longitude > 137.8347d || latitude < 0.8293d || latitude > 55.8271d;
    }

    /**
     * Needs both fine and coarse grants; 0 is PackageManager.PERMISSION_GRANTED.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
    }

    public static void onSettingsClick(Context context, LocationCallback locationCallback, View view) {
        openLocationSettings(context, locationCallback);
    }

    /**
     * Both dialog buttons end the request with null; the settings button first opens the system
     * location settings.
     */
    public static void onCancelClick(LocationCallback locationCallback, View view) {
        locationCallback.onResult(null);
    }

    /**
     * Not cancelable, so a button is the only way out. The dialog is shown only for an
     * RxAppCompatActivity context; with any other context nothing appears and the callback is
     * never called.
     */
    public void showEnableLocationDialog(@NonNull Context context, @NonNull LocationCallback locationCallback) {
        OpenLocationDialog openLocationDialog = new OpenLocationDialog();
        openLocationDialog.setCancelable(false);
        openLocationDialog.setTitle("温馨提示");
        openLocationDialog.setMessage("需要打开系统定位开关，用于提供精确的定位类服务");
        openLocationDialog.setPositiveButton("设置", view -> onSettingsClick(context, locationCallback, view));
        openLocationDialog.setNegativeButton("取消", view -> onCancelClick(locationCallback, view));
        if (context instanceof RxAppCompatActivity) {
            openLocationDialog.show(((RxAppCompatActivity) context).getSupportFragmentManager());
        }
    }

    /**
     * Reports null right after launching settings; the caller is not told if the user then turns
     * location on.
     */
    public static void openLocationSettings(Context context, LocationCallback locationCallback) {
        context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        locationCallback.onResult(null);
    }

    /**
     * Unregisters the single-update listener; GeocodeObserver calls this when the geocode stream
     * completes or fails.
     */
    public void stopUpdates(Context context, LocationListener locationListener) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Copies the Address fields into an AddressInfo. Its address text comes from getFullAddress,
     * which reads the stored address rather than the argument; on the GeocodeListener path they
     * are the same object because geocode stores it first.
     */
    public AddressInfo toAddressInfo(Address address) {
        if (address == null) {
            return null;
        }
        AddressInfo info = new AddressInfo();
        info.setLatitude(address.getLatitude());
        info.setLongitude(address.getLongitude());
        info.setCountry(address.getCountryName());
        info.setProvince(address.getAdminArea());
        info.setCity(address.getLocality());
        info.setDistrict(address.getSubLocality());
        info.setStreet(address.getThoroughfare());
        info.setStreetNum(address.getSubThoroughfare());
        info.setAddress(getFullAddress());
        info.setPoiName(address.getFeatureName());
        HashMap<Integer, String> addressLines = new HashMap<>();
        // getMaxAddressLineIndex gives -1 when there are no lines, leaving the map empty;
        // otherwise keys run from 0 to that index.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            addressLines.put(i, address.getAddressLine(i));
        }
        info.setmAddressLines(addressLines);
        return info;
    }

    /**
     * Empty string when nothing is stored; otherwise the admin area, which may be null.
     */
    @Nullable
    public String getProvince() {
        Address current = this.address;
        return current == null ? "" : current.getAdminArea();
    }

    /**
     * Locality is used only when a sub-locality exists; an address with no sub-locality gives its
     * sub-admin area instead.
     */
    @Nullable
    public String getCity() {
        Address current = this.address;
        if (current == null) {
            return "";
        }
        return current.getSubLocality() == null ? this.address.getSubAdminArea() : this.address.getLocality();
    }

    /**
     * Sub-locality, or locality when there is none, so city and district both step up one level
     * when the sub-locality is missing.
     */
    @Nullable
    public String getDistrict() {
        Address current = this.address;
        return current == null ? "" : current.getSubLocality() == null ? this.address.getLocality() : this.address.getSubLocality();
    }

    public String getCountry() {
        Address current = this.address;
        return current == null ? "" : current.getCountryName();
    }

    @Nullable
    public String getDetailAddress() {
        Address current = this.address;
        if (current == null) {
            return null;
        }
        String addressLine = current.getAddressLine(0);
        String addressLine2 = this.address.getAddressLine(1);
        String addressLine3 = this.address.getAddressLine(2);
        String country = getCountry();
        String province = getProvince();
        if (province == null) {
            return addressLine;
        }
        // An empty first line falls back to the feature name.
        if (TextUtils.isEmpty(addressLine)) {
            return this.address.getFeatureName();
        }
        if (!TextUtils.isEmpty(addressLine) && (country == null || !addressLine.startsWith(country)) && !addressLine.startsWith(province)) {
            return addressLine;
        }
        if (TextUtils.isEmpty(addressLine2)) {
            return trimAddress(addressLine);
        }
        if ((country != null && addressLine2.startsWith(country)) || addressLine2.startsWith(province)) {
            return TextUtils.isEmpty(addressLine3) ? trimAddress(addressLine) : addressLine3;
        }
        return addressLine2;
    }

    public String getFullAddress() {
        // Joins the four parts with no separator; %s prints a null part as "null", so with no
        // stored address the result is "null", since the first three parts are empty strings.
        return String.format("%s%s%s%s", new Object[]{getProvince(), getCity(), getDistrict(), getDetailAddress()});
    }

    /**
     * Strips province, then city, then district from the front, stopping at the first one that is
     * not a prefix, so a city is only removed after the province was.
     */
    public final String trimAddress(@NonNull String line) {
        String withoutProvince = stripPrefix(line, getProvince());
        if (TextUtils.equals(line, withoutProvince)) {
            return line;
        }
        String withoutCity = stripPrefix(withoutProvince, getCity());
        if (TextUtils.equals(withoutCity, withoutProvince)) {
            return withoutProvince;
        }
        String withoutDistrict = stripPrefix(withoutCity, getDistrict());
        return TextUtils.equals(withoutCity, withoutDistrict) ? withoutCity : withoutDistrict;
    }

    public final String stripPrefix(String text, String prefix) {
        // A null prefix leaves the text unchanged.
        if (prefix == null) {
            return text;
        }
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }

    /**
     * Asks the platform Geocoder for up to three results but keeps only the first, and only if it
     * has at least one of admin area, sub-admin area, locality or sub-locality. Any exception,
     * such as an I/O failure, yields null just like an empty result.
     */
    @Nullable
    public final Address geocode(Context context, double latitude, double longitude) {
        Address result;
        Geocoder geocoder = new Geocoder(context);
        try {
            List<Address> fromLocation = geocoder.getFromLocation(latitude, longitude, 3);
            if (fromLocation == null || fromLocation.size() <= 0) {
                result = null;
            } else {
                result = fromLocation.get(0);
                if (TextUtils.isEmpty(result.getAdminArea()) && TextUtils.isEmpty(result.getSubAdminArea()) && TextUtils.isEmpty(result.getLocality()) && TextUtils.isEmpty(result.getSubLocality())) {
                    result = null;
                }
            }
            return result;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Fallback reverse geocode through a Retrofit client built on each call. The query sends the
     * original coordinates as "longitude,latitude", while the transformed pair computed first goes
     * to lookupAddress.
     */
    public final Observable<Address> fetchLbsAddress(double latitude, double longitude) {
        double[] transform = transform(latitude, longitude);
        return new Retrofit.Builder().baseUrl("https://restapi.amap.com/").addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build().create(LbsApi.class).getLbsData("AMAP_API_KEY_PLACEHOLDER", longitude + "," + latitude).subscribeOn(Schedulers.io()).flatMap(lbsResponse -> lookupAddress(transform[0], transform[1], lbsResponse)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public static class LbsResponse {
        /**
         * Only status is mapped from the JSON body; isSuccess holds only for the exact string "1".
         */
        public String status;

        public boolean isSuccess() {
            return !TextUtils.isEmpty(this.status) && "1".equals(this.status);
        }

        public static class Marker {
        }

        public static Marker unwrap(LbsResponse lbsResponse) {
            return null;
        }
    }

    /**
     * Each call issues GET /v3/geocode/regeo with the key and location query parameters, wrapped
     * in an RxJava Observable.
     */
    public interface LbsApi {
        @GET("/v3/geocode/regeo")
        Observable<LbsResponse> getLbsData(@Query("key") String key, @Query("location") String location);
    }

    /**
     * Pairs outside the isOutOfChina box come back unchanged as {latitude, longitude}. Inside it,
     * offsets from transformLat and transformLng, taken relative to longitude 105 and latitude 35,
     * are added to each coordinate.
     */
    public double[] transform(double latitude, double longitude) {
        if (isOutOfChina(latitude, longitude)) {
            return new double[]{latitude, longitude};
        }
        double x = longitude - 105.0d;
        double y = latitude - 35.0d;
        double transformLat = transformLat(x, y);
        double transformLng = transformLng(x, y);
        // The offsets are turned into degrees by factors that depend on the sine and cosine of the
        // latitude, so the same x, y offset moves a point by different amounts at different
        // latitudes.
        double radLat = (latitude / 180.0d) * PI;
        double sin = Math.sin(radLat);
        double magic = 1.0d - ((0.006693421622965943d * sin) * sin);
        double sqrt = Math.sqrt(magic);
        return new double[]{latitude + ((transformLat * 180.0d) / ((6.335552717000426E06d / (magic * sqrt)) * PI)), longitude + ((transformLng * 180.0d) / (((6.378245E06d / sqrt) * Math.cos(radLat)) * PI))};
    }

    /**
     * Polynomial in the x and y offsets plus sine terms in x and y; transform scales the result
     * into a latitude shift.
     */
    public final double transformLat(double x, double y) {
        double doubleX = x * 2.0d;
        double value = -100.0d + doubleX + (y * 3.0d) + (y * 0.2d * y) + (0.1d * x * y) + (Math.sqrt(Math.abs(x)) * 0.2d) + ((((Math.sin(6.0d * x * 3.141592653589793d) * 20.0d) + (Math.sin(doubleX * 3.141592653589793d) * 20.0d)) * 2.0d) / 3.0d);
        double yPi = y * 3.141592653589793d;
        return value + ((((Math.sin(yPi) * 20.0d) + (Math.sin((y / 3.0d) * 3.141592653589793d) * 40.0d)) * 2.0d) / 3.0d) + ((((Math.sin((y / 12.0d) * 3.141592653589793d) * 160.0d) + (Math.sin(yPi / 30.0d) * 320.0d)) * 2.0d) / 3.0d);
    }

    /**
     * Same form as transformLat with its own coefficients; transform scales it, together with the
     * latitude's cosine, into a longitude shift.
     */
    public final double transformLng(double x, double y) {
        double tenthX = x * 0.1d;
        return x + 300.0d + (y * 2.0d) + (tenthX * x) + (tenthX * y) + (Math.sqrt(Math.abs(x)) * 0.1d) + ((((Math.sin(6.0d * x * 3.141592653589793d) * 20.0d) + (Math.sin(x * 2.0d * 3.141592653589793d) * 20.0d)) * 2.0d) / 3.0d) + ((((Math.sin(x * 3.141592653589793d) * 20.0d) + (Math.sin((x / 3.0d) * 3.141592653589793d) * 40.0d)) * 2.0d) / 3.0d) + ((((Math.sin((x / 12.0d) * 3.141592653589793d) * 150.0d) + (Math.sin((x / 30.0d) * 3.141592653589793d) * 300.0d)) * 2.0d) / 3.0d);
    }

    // The regeo response is not turned into an address, so this fallback always ends in an error
    public final Observable lookupAddress(double latitude, double longitude, LbsResponse lbsResponse) throws Exception {
        if (lbsResponse != null && lbsResponse.isSuccess()) {
            LbsResponse.unwrap(lbsResponse);
        }
        return Observable.error(new Throwable());
    }

    public final Unit applyInfo(LocationCallback locationCallback, AddressInfo addressInfo) {
        Address result = new Address(Locale.getDefault());
        result.setCountryName(addressInfo.getCountry());
        result.setLatitude(addressInfo.getLatitude());
        result.setLongitude(addressInfo.getLongitude());
        result.setAdminArea(addressInfo.getProvince());
        result.setLocality(addressInfo.getCity());
        result.setSubLocality(addressInfo.getDistrict());
        result.setFeatureName(addressInfo.getPoiName());
        result.setAddressLine(0, addressInfo.getAddress());
        // Stored before the callback so onResult already sees the new values through the getters.
        this.address = result;
        locationCallback.onResult(addressInfo);
        return null;
    }
}
