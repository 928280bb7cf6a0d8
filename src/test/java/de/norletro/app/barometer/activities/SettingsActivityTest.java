/*
 * Tests the settings screen as reached from the drawer. open builds a MainActivity, picks the
 * Settings item and builds SettingsActivity from the intent that launched, keeping its first
 * fragment for the helpers. summary and click look preferences up by key on that fragment, and
 * keepsScreenOn starts another MainActivity from a given intent and reads its window flag. Stored
 * preferences and the shadow sensor list persist within a test, so a second call to open sees what
 * the first round wrote.
 */
package de.norletro.app.barometer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity settings;
    private PreferenceFragment fragment;

    /** Opens settings as the drawer's Settings item does. */
    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.drawer.setSelection(2);
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        fragment = (PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
    }

    private CharSequence summary(String key) {
        return fragment.findPreference(key).getSummary();
    }

    private void click(String key) {
        // performClick needs the preference screen as its parent and runs the same handler a user
        // tap would.
        fragment.findPreference(key).performClick(fragment.getPreferenceScreen());
    }

    private boolean keepsScreenOn(Intent intent) {
        Window window = Robolectric.buildActivity(MainActivity.class, intent).setup().get().getWindow();
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void showsStoredValuesVersionAndSensor() {
        // A pressure sensor is registered before open, so the settings screen finds it when it
        // builds its sensor summary.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensor).setName("BMP280");
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE)).addSensor(sensor);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_qnh", "1000.5").putString("settings_primary_unit_pressure", "inHg")
                .putString("settings_primary_unit_altitude", "ft").commit();
        open();
        // The stored text 1000.5 is shown with two decimals, 1000.50.
        assertEquals("1000.50", summary("key_qnh"));
        assertEquals("inHg", summary("settings_primary_unit_pressure"));
        assertEquals("ft", summary("settings_primary_unit_altitude"));
        assertEquals("18.08.29 (13)", summary("settings_app_version"));
        assertEquals("BMP280", summary("settings_sensor_data"));
    }

    @Test
    public void withNothingStoredAndNoSensor() {
        open();
        // With nothing stored the QNH summary is empty text while the pressure unit summary stays
        // null, so the two preferences fill their summaries differently.
        assertEquals("", summary("key_qnh"));
        assertNull(summary("settings_primary_unit_pressure"));
        assertEquals("No barometer found on this device", summary("settings_sensor_data"));
    }

    @Test
    public void translateEntryShowsTheTranslateDialog() {
        open();
        click("settings_translate");
        assertEquals("Translate", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }

    @Test
    public void backAndUpGoToMainActivity() {
        open();
        // The up arrow is sent as the home menu item through the options panel, the path the
        // action bar uses.
        settings.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void keepScreenOnReopensMainActivityWithTheFlag() {
        open();
        // Each click toggles the setting, finishes settings and relaunches MainActivity; the first
        // click turns the window flag on.
        click("settings_keep_screen_on");
        assertTrue(settings.isFinishing());
        assertTrue(keepsScreenOn(shadowOf(settings).getNextStartedActivity()));

        // A second round starts from the value the first one stored, so the same click now turns
        // the flag off.
        open();
        click("settings_keep_screen_on");
        assertEquals(false, keepsScreenOn(shadowOf(settings).getNextStartedActivity()));
    }

    @Test
    public void licencesListEachNoticeWithItsSummary() {
        open();
        click("settings_licences");
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Licences", dialog.getTitle().toString());
        String text = dialog.getMessage().toString();
        // The message starts with the first notice's name and address and carries each licence
        // summary, in the layout LicensesDialog.show builds.
        assertTrue(text.startsWith("Android Support Library\nhttps://developer.android.com"));
        assertTrue(text.contains("Butter Knife\n"));
        assertTrue(text.contains("Licensed under the Apache License, Version 2.0."));
    }
}
