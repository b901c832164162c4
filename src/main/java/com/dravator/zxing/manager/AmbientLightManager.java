/*
 * Listens to the device's default light sensor and passes its readings to one listener, at most
 * once per 150 ms while enabled. start and stop register and unregister with the sensor service,
 * and they do nothing when no light sensor exists. Each accepted reading goes to
 * onAmbientLightChanged. A reading at or below darkThreshold reports dark and one at or above
 * brightThreshold reports bright; readings in between report no state. A state is reported on
 * every qualifying reading, not only when it changes.
 */
package com.dravator.zxing.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 光照检测
 */
public class AmbientLightManager implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Sensor lightSensor;
    //回调接口
    public LightListener listener;
    //敏感度
    public float darkThreshold = 45.0f;//来判断“暗”的临界值
    public float brightThreshold = 100.0f;//判断“亮”的临界值
    /**
     * Starts at 0, so the first reading always passes the throttle.
     */
    public long lastEventTime;//上次执行时间
    public boolean enabled;//是否允许监听生效

    public AmbientLightManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null when the device has no light sensor; start and stop check for that.
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        enabled = true;
    }
    public void start() {
        if (sensorManager != null && lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public void setListener(LightListener listener) {
        this.listener = listener;
    }
    public void stop() {
        if (sensorManager != null && lightSensor != null) {
            sensorManager.unregisterListener(this);
        }
    }
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (!enabled) {
            return;
        }

        //如果当前与上次触发的差距没有达到 150ms，就直接跳过本次回调
        long now = System.currentTimeMillis();
        if (now - lastEventTime < 150) {
            return;
        }
        // Stamped before the listener check, so a reading that arrives with no listener still uses
        // up the 150 ms window.
        lastEventTime = now;

        if (listener == null) {
            return;
        }

        float lux = sensorEvent.values[0];//生成的单位是lux。勒克斯
        listener.onAmbientLightChanged(lux);

        //判断是否是dark的状态
        if (lux <= darkThreshold) {
            listener.onDarkStateChanged(true, lux);
        } else if (lux >= brightThreshold) {
            listener.onDarkStateChanged(false, lux);
        }
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
    public interface LightListener {
        default void onAmbientLightChanged(float lux) {
        }
        void onDarkStateChanged(boolean isDark, float lux);//是否是dark
    }
}
