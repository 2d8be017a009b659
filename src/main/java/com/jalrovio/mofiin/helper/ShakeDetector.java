package com.jalrovio.mofiin.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.jalrovio.mofiin.app.MApplication;

/**
 * Accelerometer listener. The first reading only seeds lastX, lastY and lastZ; later readings are
 * compared with the previous one.
 */
public class ShakeDetector implements SensorEventListener {

    private static final String TAG = "com.jalrovio.mofiin.helper.e";

    private int shakeCount = 0;
    private Float lastX = null;
    private Float lastY = null;
    private Float lastZ = null;

    private final SensorManager sensorManager;

    private boolean triggered = false;
    private boolean enabled = true;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if (sensorManager != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Log.v(TAG, "Please init SensorManager first");
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * User info is logged here only when stop is called before any trigger while still enabled.
     * Both trigger paths set triggered first, so their own stop call does not log it again.
     */
    public void stop() {
        if (!triggered) {
            if (enabled) {
                MApplication.getInstance().logUserInfo();
            }
        }

        try {
            sensorManager.unregisterListener(this);
        } catch (Exception ex) {
            Log.v(TAG, "Error when unregister listener ");
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Once cleared by the all-axes path, enabled is never set back to true. Later readings are
        // ignored.
        if (!enabled) return;

        if (lastX == null || lastY == null || lastZ == null) {
            lastX = event.values[0];
            lastY = event.values[1];
            lastZ = event.values[2];
        } else {
            // All three axes changed since the last reading. Detection is disabled and stopped
            // without logging user info. No axis is unchanged, so the check below cannot also
            // fire for this reading.
            if (Math.abs(lastX - event.values[0]) != 0 && Math.abs(lastY - event.values[1]) != 0 && Math.abs(lastZ - event.values[2]) != 0) {
                enabled = false;
                triggered = true;
                stop();
            }

            // An axis that did not change counts towards the limit
            if (Math.abs(lastX - event.values[0]) == 0 || Math.abs(lastY - event.values[1]) == 0 || Math.abs(lastZ - event.values[2]) == 0) {
                // shakeCount is never reset. Five such readings raise it from 0 to 5, and the
                // sixth logs user info and stops.
                if (shakeCount < 5) {
                    shakeCount += 1;
                } else {
                    enabled = true;
                    triggered = true;

                    MApplication.getInstance().logUserInfo();
                    stop();
                }
            }

            lastX = event.values[0];
            lastY = event.values[1];
            lastZ = event.values[2];
        }
    }
}
