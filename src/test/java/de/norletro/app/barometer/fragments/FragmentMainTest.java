/*
 * Tests the main fragment's readings, unit choices and QNH handling through a MainActivity. start
 * registers the shadow pressure sensor and then builds the activity, since the sensor must exist
 * when the fragment looks for it; read then pushes a single pressure value to every listener. tap
 * clicks a view and returns the newest dialog, choose clicks one list row, and saveQnh types into
 * the QNH dialog and presses a button. Preferences written by one activity are read by the next
 * one built in the same test.
 */
package de.norletro.app.barometer.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import de.norletro.app.barometer.R;
import de.norletro.app.barometer.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class FragmentMainTest {

    /**
     * The application's sensor manager, seen through its shadow so that sensors can be added and
     * events sent.
     */
    private final ShadowSensorManager sensors = shadowOf((SensorManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    private final Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
    private MainActivity activity;

    private MainActivity start() {
        sensors.addSensor(barometer);
        return activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void read(float hPa) {
        // The value array holds one entry, the pressure in hPa; the timestamp does not matter to
        // the assertions.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(barometer).setValues(new float[]{hPa}).setTimestamp(1).build());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private float number(int id) {
        return Float.parseFloat(text(id));
    }

    private MaterialDialog tap(int id) {
        activity.findViewById(id).performClick();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private void choose(MaterialDialog list, int index) {
        // The list's RecyclerView has no view holders until it is measured and laid out, so both
        // steps come before finding the row.
        list.getRecyclerView().measure(0, 0);
        list.getRecyclerView().layout(0, 0, 1000, 2000);
        list.getRecyclerView().findViewHolderForAdapterPosition(index).itemView.performClick();
        // Runs any work the row click posted before the next check.
        ShadowLooper.idleMainLooper();
    }

    private void saveQnh(String typed, DialogAction button) {
        MaterialDialog dialog = tap(R.id.viewQnh);
        ((EditText) dialog.getCustomView().findViewById(R.id.etDialogQnh)).setText(typed);
        dialog.getActionButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void readingsShowFromTheFirstEventInTheStoredUnits() {
        start();
        // With the default QNH of 1013.25 a reading equal to it gives altitude 0.0, and the
        // default units are hPa and m.
        read(1013.25f);
        assertEquals("1013.25", text(R.id.tvPressureValue));
        assertEquals("0.0", text(R.id.tvAltitudeValue));
        assertEquals("hPa", text(R.id.tvPressureUnit));
        assertEquals("m", text(R.id.tvAltitudeUnit));

        read(1000f);
        assertEquals("1000.00", text(R.id.tvPressureValue));
        // 1000 hPa against a QNH of 1013.25 is roughly 111 m higher; the tolerance of 1 covers
        // rounding.
        assertEquals(111f, number(R.id.tvAltitudeValue), 1f);
    }

    @Test
    public void unreadableStoredQnhFallsBackToTheStandardAtmosphere() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("key_qnh", "garbage").commit();
        start();
        // The stored text cannot be parsed, so the standard 1013.25 is shown and written back over
        // it, and an error is logged under the Crashlytics tag.
        assertEquals("1013.25", text(R.id.tvQnhValue));
        assertEquals("1013.25", PreferenceManager.getDefaultSharedPreferences(activity).getString("key_qnh", null));
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("Crashlytics").get(0).type);
    }

    @Test
    public void withoutBarometerTheNoSensorViewShows() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewNoSensor).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewSensorFound).getVisibility());
    }

    @Test
    public void pressureUnitChoiceIsStoredAndFollowed() {
        start();
        MaterialDialog list = tap(R.id.viewPressure);
        // The pressure list has ten units, with the first, hPa, selected by default.
        assertEquals(10, list.getItems().size());
        assertEquals(0, list.getSelectedIndex());

        choose(list, 2);
        assertEquals("inHg", text(R.id.tvPressureUnit));
        read(1013.25f);
        // Index 2 is the unit labelled inHg; readings in it show two decimals.
        assertEquals("30.01", text(R.id.tvPressureValue));

        choose(tap(R.id.viewPressure), 5);
        read(1013.25f);
        // Index 5 gives 101.33 for 1013.25 hPa, since 101.325 rounds half up; reopening the list
        // shows index 5 still selected.
        assertEquals("101.33", text(R.id.tvPressureValue));
        assertEquals(5, tap(R.id.viewPressure).getSelectedIndex());
    }

    @Test
    public void altitudeUnitChoiceIsStoredAndFollowed() {
        start();
        MaterialDialog list = tap(R.id.viewAltitude);
        assertEquals(2, list.getItems().size());

        choose(list, 1);
        assertEquals("ft", text(R.id.tvAltitudeUnit));
        read(1000f);
        // 111 m times about 3.28 feet per metre is about 364 ft; the tolerance is 3.
        assertEquals(364f, number(R.id.tvAltitudeValue), 3f);
        assertEquals(1, tap(R.id.viewAltitude).getSelectedIndex());
    }

    @Test
    public void qnhDialogPreviewsSavesAndRestoresTheDefault() {
        start();
        read(1000f);
        MaterialDialog dialog = tap(R.id.viewQnh);
        TextView preview = dialog.getCustomView().findViewById(R.id.dialogQnhValue);
        assertEquals("1013.25", preview.getText().toString());
        ((EditText) dialog.getCustomView().findViewById(R.id.etDialogQnh)).setText("1000");
        // The preview repeats the typed text as it is, while the saved value is shown with two
        // decimals.
        assertEquals("1000", preview.getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("1000.00", text(R.id.tvQnhValue));
        assertEquals("0.0", text(R.id.tvAltitudeValue));

        // Text that is no number saves as the standard 1013.25.
        saveQnh("no number", DialogAction.POSITIVE);
        assertEquals("1013.25", text(R.id.tvQnhValue));
        assertEquals(111f, number(R.id.tvAltitudeValue), 1f);

        saveQnh("0", DialogAction.POSITIVE);
        // A QNH of 0 yields an infinite altitude, which is shown by name rather than as digits.
        assertEquals("-Infinity", text(R.id.tvAltitudeValue));

        saveQnh("990", DialogAction.POSITIVE);
        // The negative button restores the standard QNH even after 990 was saved.
        saveQnh("990", DialogAction.NEGATIVE);
        assertEquals("1013.25", text(R.id.tvQnhValue));
    }

    @Test
    public void resetTakesTheCurrentPressureAsQnh() {
        start();
        read(990f);
        activity.findViewById(R.id.viewReset).performClick();
        // Reset copies the current pressure into QNH, so the altitude drops to 0.0.
        assertEquals("990.00", text(R.id.tvQnhValue));
        assertEquals("0.0", text(R.id.tvAltitudeValue));
    }

    @Test
    public void storedQnhIsShownByTheNextMainActivity() {
        start();
        saveQnh("1000", DialogAction.POSITIVE);
        // A second start builds a new activity that reads the QNH the first one stored.
        start();
        assertEquals("1000.00", text(R.id.tvQnhValue));
        read(1000f);
        assertEquals("0.0", text(R.id.tvAltitudeValue));
    }

    @Test
    public void shownFragmentSurvivesRecreation() {
        sensors.addSensor(barometer);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Identifier 8 is the about screen; recreation must restore it rather than the main
        // fragment.
        controller.get().showFragment(8);
        ShadowLooper.idleMainLooper();
        controller.recreate();
        assertTrue(controller.get().getFragmentManager().findFragmentById(R.id.layout_activity) instanceof FragmentImprint);
    }
}
