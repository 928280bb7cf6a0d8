/*
 * Wraps the default SharedPreferences of an activity and stores the pressure unit, altitude unit,
 * QNH, keep-screen-on flag and rating-dialog state under fixed keys. Each setter takes a fresh
 * editor into the shared editor field and writes with apply. The unit-index getters look up the
 * stored unit text in a string-array resource, so the stored text has to match one of those items
 * exactly.
 */
package de.norletro.app.barometer.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import de.norletro.app.barometer.BarometerSensor;
import de.norletro.app.barometer.R;

import java.util.Arrays;
import java.util.List;

public class AppPreferences {

    // Tag for the instance of this class
    private String tag = getClass().getSimpleName();
    private SharedPreferences.Editor editor;
    private Activity activity;
    private SharedPreferences prefs;

    public AppPreferences(Activity activity) {
        this.activity = activity;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
    }

    public static String getLocale() {
        // The locale of the system resources, such as de_DE, not of the app's own configuration.
        return Resources.getSystem().getConfiguration().locale.toString();
    }

    public static String getVersionName() {
        // Version text is fixed in code: a version name followed by the build number in
        // parentheses.
        StringBuilder sb = new StringBuilder("18.08.29")
                .append(" (").append(13).append(")");
        return sb.toString();
    }

    // ########################################################
    // ## Rating Dialog

    private void incrementRatingCounter() {
        editor = prefs.edit();
        // Reads the counter, starting at 0, and writes it back plus one.
        editor.putLong("settings_counter_rating_dialog", prefs.getLong("settings_counter_rating_dialog", 0) + 1);
        editor.apply();
    }

    private long getRatingCounter() {
        return prefs.getLong("settings_counter_rating_dialog", 0);
    }

    // ########################################################
    // ## Pressure stuff

    public String getPressureUnit() {
        return prefs.getString("settings_primary_unit_pressure", "hPa");
    }

    public void setPressureUnit(String unit) {
        editor = prefs.edit();
        editor.putString("settings_primary_unit_pressure", unit);
        editor.apply();
    }

    public int getPressureUnitIndex() {
        List<String> list = Arrays.asList(activity.getResources().getStringArray(R.array.items_pressure));
        // Returns -1 when the stored unit is not one of the items_pressure entries.
        return list.indexOf(getPressureUnit());
    }


    // ########################################################
    // ## Altitude stuff

    public void setAltitudeUnit(String unit) {
        editor = prefs.edit();
        editor.putString("settings_primary_unit_altitude", unit);
        editor.apply();
    }

    public String getAltitudeUnit() {
        return prefs.getString("settings_primary_unit_altitude", "m");
    }

    public int getAltitudeUnitIndex() {
        List<String> list = Arrays.asList(activity.getResources().getStringArray(R.array.items_altitude));
        // Returns -1 when the stored unit is not one of the items_altitude entries.
        return list.indexOf(getAltitudeUnit());

    }

    // ########################################################
    // ## QNH stuff

    public void setQnh(String qnh) {
        editor = prefs.edit();
        editor.putString("key_qnh", qnh);
        editor.apply();
    }

    public String getQnh() {
        // Until a QNH has been saved, the default pressure is returned as a string.
        return prefs.getString("key_qnh", String.valueOf(BarometerSensor.PRESSURE_DEFAULT));
    }

    public boolean isKeepScreenOn() {
        return prefs.getBoolean("settings_keep_screen_on", false);
    }

    public boolean shouldAskAgainRating() {
        // Each check also increments the rating counter, so calling this is what moves
        // isRatingDialogDue along.
        incrementRatingCounter();
        return prefs.getBoolean("settings_ask_again_rating_dialog", true);
    }

    public boolean isRatingDialogDue() {
        // The counter starts at 0, so this turns true after the sixth call to
        // shouldAskAgainRating, when the counter is 6.
        return getRatingCounter() > 5;
    }

    public void disableAskAgainRating() {
        editor = prefs.edit();
        editor.putBoolean("settings_ask_again_rating_dialog", false);
        editor.apply();
    }

}
