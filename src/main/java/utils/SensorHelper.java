/*
 * Gets the sensor service from the context and asks it once for the default sensor of seven types,
 * keeping each result and a flag for whether it was found. Everything is final and set in the
 * constructor, so a helper reflects the device at creation time. It implements
 * SensorEventListener, so the same object can be registered for the sensors it found.
 */
package utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Looks up the device's motion and position sensors once; each flag tells whether its sensor
 * exists, so the screen registers only those.
 */
public class SensorHelper implements SensorEventListener {
    public final SensorManager sensorManager;
    /**
     * Not set here; it stays null until a caller assigns it.
     */
    public MapCallback callback;

    public final Sensor orientationSensor, gravitySensor, rotationVectorSensor, linearAccelerationSensor,
            accelerometerSensor, magneticFieldSensor, gyroscopeSensor;
    public final boolean orientationEnabled, gravityEnabled, rotationVectorEnabled, linearAccelerationEnabled,
            accelerometerEnabled, magneticFieldEnabled, gyroscopeEnabled;

    public SensorHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        rotationVectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        linearAccelerationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticFieldSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // getDefaultSensor returns null when the device has no sensor of that type, so each flag
        // is true exactly when its sensor field is non-null.
        orientationEnabled = orientationSensor != null;
        gravityEnabled = gravitySensor != null;
        rotationVectorEnabled = rotationVectorSensor != null;
        linearAccelerationEnabled = linearAccelerationSensor != null;
        accelerometerEnabled = accelerometerSensor != null;
        magneticFieldEnabled = magneticFieldSensor != null;
        gyroscopeEnabled = gyroscopeSensor != null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
