/*
 * Registers as a light sensor listener only when the front light preference reads AUTO, and on
 * each reading switches the camera torch through CameraManager.setTorch. start supplies the
 * CameraManager the readings act on; stop unregisters the listener and drops that reference.
 */
package com.allenex.kaoqian.module.scan.zxing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.allenex.kaoqian.module.scan.zxing.camera.CameraManager;
import com.allenex.kaoqian.module.scan.zxing.camera.FrontLightMode;

/**
 * With the front light preference on AUTO, turns the torch on when the light sensor reads too dark
 * and off again when it is bright enough.
 */
public final class AmbientLightManager implements SensorEventListener {

    /**
     * The two thresholds form a dead band: at 45 lux or less the torch goes on, at 450 or more it
     * goes off, and a reading of, say, 200 leaves it as it was, so small swings do not make it
     * flicker.
     */
    private static final float TOO_DARK_LUX = 45.0f;
    private static final float BRIGHT_ENOUGH_LUX = 450.0f;

    private final Context context;
    private CameraManager cameraManager;
    private Sensor lightSensor;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    public void start(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        if (FrontLightMode.readPref(PreferenceManager.getDefaultSharedPreferences(context)) == FrontLightMode.AUTO) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            // A device without a light sensor gets no listener, and stop then does nothing.
            if (lightSensor != null) {
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    public void stop() {
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            cameraManager = null;
            lightSensor = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For a light sensor the first value is the illuminance in lux.
        float ambientLightLux = sensorEvent.values[0];
        // stop sets cameraManager to null, so this check keeps an event still queued after stop
        // from reaching a released manager.
        if (cameraManager != null) {
            if (ambientLightLux <= TOO_DARK_LUX) {
                cameraManager.setTorch(true);
            } else if (ambientLightLux >= BRIGHT_ENOUGH_LUX) {
                cameraManager.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
