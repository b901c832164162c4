/*
 * Shares one accelerometer and gyroscope registration among ad views that react to motion. Views
 * are held by weak reference, so a collected view drops out the next time the list is walked.
 * registerView adds a view once and registers the sensors if none are registered. unregisterView
 * removes the view and releases the sensors when the list becomes empty. onSensorChanged forwards
 * each event to the views that have shake enabled, are open and are visible.
 */
package com.sollalin.mob.ad;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.sollalin.mob.view.BaseAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import ui.VisibilityChecker;

public class GlobalShakeManager implements SensorEventListener {
    public static GlobalShakeManager instance;
    /**
     * Set when the sensors are registered and cleared when the last view unregisters. It stays
     * null if the sensor service is unavailable, so a later registerView tries again.
     */
    public SensorManager sensorManager;
    public final ArrayList<WeakReference<BaseAdView>> views = new ArrayList();
    public final Context appContext;

    public GlobalShakeManager(Context context) {
        // The application context is kept rather than the caller's context, so the manager does
        // not hold on to an activity.
        this.appContext = context.getApplicationContext();
    }

    public final void registerView(BaseAdView baseAdView) {
        // Collected views are pruned first, so the duplicate check and the emptiness test below
        // see only live views.
        Iterator<WeakReference<BaseAdView>> it = this.views.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        boolean z = false;
        // A view that is already present, compared by identity, is not added a second time.
        Iterator<WeakReference<BaseAdView>> it2 = this.views.iterator();
        while (true) {
            if (it2.hasNext()) {
                BaseAdView baseAdView2 = it2.next().get();
                if (baseAdView2 != null && baseAdView2 == baseAdView) {
                    z = true;
                    break;
                }
            } else {
                break;
            }
        }
        if (!z) {
            this.views.add(new WeakReference<>(baseAdView));
        }
        // Sensors are registered only when none are; later calls reuse the existing registration.
        if (this.sensorManager == null && !this.views.isEmpty()) {
            SensorManager sensorManager2 = (SensorManager) this.appContext.getSystemService(Context.SENSOR_SERVICE);
            this.sensorManager = sensorManager2;
            if (sensorManager2 != null) {
                Sensor defaultSensor = sensorManager2.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                Sensor defaultSensor2 = this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                if (defaultSensor != null) {
                    // Both sensors report to this same listener. A device lacking one of them
                    // still registers the other.
                    this.sensorManager.registerListener(this, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
                if (defaultSensor2 != null) {
                    this.sensorManager.registerListener(this, defaultSensor2, SensorManager.SENSOR_DELAY_NORMAL);
                }
            }
        }
    }

    public final void unregisterView(BaseAdView baseAdView) {
        Iterator<WeakReference<BaseAdView>> it = this.views.iterator();
        while (it.hasNext()) {
            BaseAdView baseAdView2 = it.next().get();
            // Entries whose view was collected are removed along with the given view.
            if (baseAdView2 == null || baseAdView2 == baseAdView) {
                it.remove();
            }
        }
        // The sensors are released only when no view at all remains.
        if (this.views.isEmpty()) {
            SensorManager sensorManager2 = this.sensorManager;
            if (sensorManager2 != null) {
                sensorManager2.unregisterListener(this);
                this.sensorManager = null;
            }
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        Iterator<WeakReference<BaseAdView>> it = this.views.iterator();
        while (it.hasNext()) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        // A copy is iterated so that a view registering or unregistering inside handleSensorEvent
        // cannot cause a concurrent modification of the list.
        Iterator it2 = new ArrayList(this.views).iterator();
        while (it2.hasNext()) {
            BaseAdView baseAdView = (BaseAdView) ((WeakReference) it2.next()).get();
            if (baseAdView != null && baseAdView.isShakeEnabled() && baseAdView.open && VisibilityChecker.isVisible(baseAdView)) {
                baseAdView.handleSensorEvent(sensorEvent);
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }
}
