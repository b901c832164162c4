/*
 * Last stage of the geocode stream started by GeocodeListener: it turns the address into an
 * AddressInfo for the caller's callback and ends the location request. It reads callback, context
 * and locator through the listener and holds the LocationListener to unregister.
 */
package net.dravator.location.sys;

import android.location.Address;
import android.location.LocationListener;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class GeocodeObserver implements Observer<Address> {
    public final GeocodeListener listener;
    public final LocationListener locationListener;

    public GeocodeObserver(GeocodeListener geocodeListener, LocationListener locationListener) {
        this.listener = geocodeListener;
        this.locationListener = locationListener;
    }

    /**
     * Runs on the main thread; the stream starts from one fix, so at most one address arrives, and
     * a null callback is skipped.
     */
    public void onNext(@NonNull Address address) {
        SysLocator.LocationCallback locationCallback = this.listener.callback;
        if (locationCallback != null) {
            locationCallback.onResult(this.listener.locator.toAddressInfo(address));
        }
    }

    /**
     * Updates are removed on completion. onError reports null and also removes them.
     */
    public void onComplete() {
        this.listener.locator.stopUpdates(this.listener.context, this.locationListener);
    }

    public void onError(@NonNull Throwable error) {
        SysLocator.LocationCallback locationCallback = this.listener.callback;
        if (locationCallback != null) {
            locationCallback.onResult(null);
        }
        this.listener.locator.stopUpdates(this.listener.context, this.locationListener);
    }

    /**
     * The Disposable is not kept; the stream is left to finish or fail on its own.
     */
    public void onSubscribe(Disposable disposable) {
    }
}
