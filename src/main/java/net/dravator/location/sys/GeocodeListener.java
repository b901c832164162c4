/*
 * Receives the one location fix that SysLocator.locate asks for and turns it into an address for
 * the caller. A null fix reports null at once. Otherwise an RxJava chain geocodes on an io thread,
 * falls back to the locator's web lookup on error, and hands the outcome to a GeocodeObserver on
 * the main thread, which reports it and unregisters this listener.
 */
package net.dravator.location.sys;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GeocodeListener implements LocationListener {
    public final SysLocator.LocationCallback callback;
    public final Context context;
    public final SysLocator locator;

    public GeocodeListener(SysLocator sysLocator, SysLocator.LocationCallback locationCallback, Context context) {
        this.locator = sysLocator;
        this.callback = locationCallback;
        this.context = context;
    }

    public void onLocationChanged(Location location) {
        if (location == null) {
            SysLocator.LocationCallback locationCallback = this.callback;
            if (locationCallback != null) {
                locationCallback.onResult(null);
                return;
            }
            return;
        }
        // The error handler replaces a geocode failure with the web lookup, so the observer gets
        // an error only if that fails too; this object is passed twice because it is also the
        // listener to remove.
        Observable.just(location).flatMap(newLocation -> geocode(this.context, newLocation)).subscribeOn(Schedulers.io()).onErrorResumeNext(error -> {
            return onGeocodeError(location, (Throwable) error);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new GeocodeObserver(this, this));
    }

    /**
     * Tries the platform geocoder up to three times and stops at the first usable address. The
     * result is read back from the locator's address field, which locate clears first, so three
     * null attempts, such as with no network, give an error.
     */
    public final Observable geocode(Context context, Location location) throws Exception {
        for (int i = 0; i < 3; i++) {
            Address geocodeAt = SysLocator.geocodeAt(this.locator, context, location.getLatitude(), location.getLongitude());
            if (geocodeAt != null) {
                SysLocator.setAddress(this.locator, geocodeAt);
                break;
            }
        }
        if (SysLocator.getAddress(this.locator) != null) {
            return Observable.just(SysLocator.getAddress(this.locator));
        }
        return Observable.error(new Throwable());
    }

    /**
     * The error itself is discarded; only the fix's coordinates go to the web lookup.
     */
    public final Observable onGeocodeError(Location location, Throwable error) throws Exception {
        return SysLocator.lbsLookup(this.locator, location.getLatitude(), location.getLongitude());
    }

    /**
     * Provider and status changes are ignored; only the single fix matters.
     */
    public void onProviderDisabled(String provider) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
