/*
 * Turns accelerometer readings into shake events. The reading's magnitude is measured in g, and
 * the callback fires with that value when it passes a threshold, at most once per 500 ms. Readings
 * flow in only between startListening and stopListening, and each one also updates the public
 * currentAcc fields.
 */
package org.telrarix.ad.sdk.core.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import org.telrarix.ad.sdk.callback.FloatCallback;

public class ShakeDetector implements SensorEventListener {

    private static final String TAG = "ShakeDetector";
    /**
     * At rest the reading is about 1 g, so the default fires only at more than 0.1 g beyond
     * gravity.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 1.1f;
    private static final int SHAKE_SLOP_TIME_MS = 500; // 连续摇动之间的最小时间间隔
    private static final int SHAKE_COUNT_RESET_TIME_MS = 3000;

    private final SensorManager sensorManager;
    private final Sensor accelerometer;

    private int addGravity = 0;

    private long lastShakeTime = 0;
    private float lastX = 0, lastY = 0, lastZ = 0;
    /**
     * Raw values of the latest reading in m/s², kept even when no shake is reported.
     */
    public float currentAccX = 0, currentAccY = 0, currentAccZ = 0;
    private FloatCallback floatCallback;

    public ShakeDetector(Context context, FloatCallback floatCallback) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.floatCallback = floatCallback;
    }

    private void onShakeDetected(Float value) {
        Log.d(TAG, "摇一摇检测到！");
        // Receives the magnitude in g; the callback is called without a null check, so it must be
        // given.
        floatCallback.exec(value);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        currentAccX = x;
        currentAccY = y;
        currentAccZ = z;

        // 计算加速度大小（以重力加速度为单位）
        float gX = x / SensorManager.GRAVITY_EARTH;
        float gY = y / SensorManager.GRAVITY_EARTH;
        float gZ = z / SensorManager.GRAVITY_EARTH;

        // Example: a reading of (0, 11.77, 0) m/s² is (0, 1.2, 0) g, a magnitude of 1.2, which
        // passes 1.1 but not 1.6 (addGravity 5).
        float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);

        // addGravity is added in tenths of a g, so 5 adds 0.5 g and 15 adds 1.5
        // g.
        if (gForce > SHAKE_THRESHOLD_GRAVITY + (addGravity / 10f)) {
            long currentTime = System.currentTimeMillis();
            // lastShakeTime starts at 0, so the first shake always passes; after that, readings
            // within 500 ms of the last report are dropped.
            if (currentTime - lastShakeTime > SHAKE_SLOP_TIME_MS) { // 防止连续触发
                lastShakeTime = currentTime;

                onShakeDetected(gForce);
            }
        }

        // 记录上次的加速度值
        lastX = x;
        lastY = y;
        lastZ = z;
    }

    public void setAddGravity(int addGravity) {
        this.addGravity = addGravity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 精度变化回调，通常可以忽略
    }

    public void startListening() {
        // Readings arrive at the UI sensor rate until stopListening, which removes this listener
        // from every sensor it is registered for.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    public void stopListening() {
        sensorManager.unregisterListener(this);
    }
}
