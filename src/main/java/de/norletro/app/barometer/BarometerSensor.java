/*
 * Reads the device pressure sensor and turns each reading into display text for pressure, altitude
 * and sea level pressure, which it hands to the Listener. The pressure reading and the stored sea
 * level reference feed SensorManager.getAltitude. Both results then go into a PressureConverter,
 * which formats them in the units loaded from AppPreferences. The sea level value is read from
 * preferences at construction and written back as formatted text whenever it is set. Callers must
 * call startListening and stopListening themselves, and a unit change takes effect only after the
 * matching reload method is called.
 */
package de.norletro.app.barometer;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import de.norletro.app.barometer.utils.AppPreferences;
import de.norletro.app.barometer.units.PressureConverter;
import de.norletro.app.barometer.utils.PressureFormatter;

public class BarometerSensor implements SensorEventListener {
    private String TAG = "Barometer";

    private Activity activity;
    private AppPreferences preferences;
    private Listener listener;

    private SensorManager sensorManager;
    private Sensor pressureSensor;
    private PressureConverter converter;

    private String pressureUnit;
    private String altitudeUnit;
    /**
     * Latest sensor reading in hPa; it stays 0 until the first sensor event arrives.
     */
    private float pressure;
    private float seaLevelPressure;
    private float altitude;

    public static float PRESSURE_DEFAULT = SensorManager.PRESSURE_STANDARD_ATMOSPHERE;

    public static float PRESSURE_MIN = 945.0F;

    public static float PRESSURE_MAX = 1055.0F;

    /**
     * Construction can already call into the listener. If the stored sea level text fails to
     * parse, the default is applied through setSeaLevelPressure, which notifies the listener
     * before this constructor returns.
     */
    public BarometerSensor(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;

        sensorManager = (SensorManager) this.activity.getSystemService(Context.SENSOR_SERVICE);
        preferences   = new AppPreferences(this.activity);

        converter      = new PressureConverter();
        pressureUnit   = preferences.getPressureUnit();
        altitudeUnit   = preferences.getAltitudeUnit();
        pressure       = 0;
        altitude       = 0;

        loadSeaLevelPressure();
        converter.setValues(pressure, altitude);

        if (sensorManager != null) {
            // This is null on devices without a barometer, and isPressureSensorAvailable reports
            // exactly that null check.
            pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        } else {
            Log.d(TAG, "could not get default sensor: sensor manager is null");
        }
    }

    public interface Listener {
        void setPressureText(String pressure);
        void setAltitudeText(String altitude);
        void setSeaLevelText(String seaLevelPressure);
    }

    // update altitude based on new pressure
    private void updateAltitude() {
        // Example: with a sea level value of 1013.25 hPa and a reading of 1013.25 hPa, the
        // altitude is 0 m. A reading below the sea level value gives a positive altitude.
        altitude = SensorManager.getAltitude(seaLevelPressure, pressure);
        // The converter gets both values before any text is formatted from it.
        converter.setValues(pressure, altitude);
    }

    // return formatted altitude
    private String formatAltitude() {
        // Example: with altitude unit "ft", 100 m becomes 328.084. A unit string the converter
        // does not match returns the raw pressure instead.
        return PressureFormatter.format((float) converter.convert(getAltitudeUnit()),1);
    }

    // load saved or default sea level pressure
    public void loadSeaLevelPressure() {
        try
        {
            // The stored text was written from formatSeaLevelPressure. If it cannot be parsed, the
            // standard atmosphere value replaces it and is saved back.
            seaLevelPressure = Float.parseFloat(preferences.getQnh());
        }
        catch (Exception e)
        {
            setSeaLevelPressure(PRESSURE_DEFAULT);

            // log catched exception
            Crashlytics.logException(e);
        }
    }

    // set new sea level pressure
    public void setSeaLevelPressure(float seaLevelPressure) {

        this.seaLevelPressure = seaLevelPressure;
        // The value is persisted before the altitude is recomputed, so a later
        // loadSeaLevelPressure restores this value.
        preferences.setQnh(formatSeaLevelPressure());
        updateAltitude();

        listener.setSeaLevelText(formatSeaLevelPressure());
        listener.setAltitudeText(formatAltitude());
    }

    // set new sea level pressure
    public void setSeaLevelPressure(String seaLevelPressure) {

        try
        {
            // Unparsable text such as "abc" falls back to PRESSURE_DEFAULT rather than keeping the
            // previous value, and the fallback is saved.
            this.seaLevelPressure = Float.parseFloat(seaLevelPressure);
        }
        catch (Exception e)
        {
            this.seaLevelPressure = BarometerSensor.PRESSURE_DEFAULT;

            // log catched exception
            Crashlytics.logException(e);
        }

        preferences.setQnh(formatSeaLevelPressure());
        updateAltitude();

        listener.setSeaLevelText(formatSeaLevelPressure());
        listener.setAltitudeText(formatAltitude());
    }

    public boolean isPressureSensorAvailable() {
        if (pressureSensor != null) {
            return true;
        } else {
            return false;
        }
    }

    // start listening for barometer events
    public void startListening() {
        if (isPressureSensorAvailable()) {
            // Registration happens only when a sensor exists, so calling this on a device without
            // one just logs.
            sensorManager.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Log.d(TAG, "could not register sensor listener: no sensor found");
        }
    }

    // stop listening for barometer events
    public void stopListening() {
        if (isPressureSensorAvailable()) {
            // This removes the listener from every sensor it was registered for, not only the
            // pressure sensor.
            sensorManager.unregisterListener(this);
        } else {
            Log.d(TAG, "could not unregister sensor listener: no sensor found");
        }
    }

    // return actual pressure
    public float getPressure() {
        return pressure;
    }

    // format actual pressure
    public String formatPressure() {
        return PressureFormatter.format((float) converter.convert(getPressureUnit()),2);
    }

    // format currently active sea level pressure
    public String formatSeaLevelPressure() {
        return PressureFormatter.format(seaLevelPressure,2);
    }

    public String getPressureUnit() {
        return pressureUnit;
    }

    public String getAltitudeUnit() {
        return altitudeUnit;
    }

    public void reloadPressureUnit() {
        // Only the field changes here. Displayed text picks up the new unit on the next sensor
        // event or sea level change.
        pressureUnit = preferences.getPressureUnit();
    }

    public void reloadAltitudeUnit() {
        altitudeUnit = preferences.getAltitudeUnit();
    }

    /*
     * Implement member functions for SensorEventListener
     */

    // not needed for basic functions
    public void onAccuracyChanged (Sensor sensor, int accuracy) {
        // not implemented
    }

    // called when new sensor value arrives
    public void onSensorChanged (SensorEvent event) {

        // save new sensor value
        pressure = event.values[0];
        // Altitude is recomputed first so that both texts below reflect this same reading through
        // the converter.
        updateAltitude();

        // update views
        listener.setPressureText(formatPressure());
        listener.setAltitudeText(formatAltitude());
    }
}
