/*
 * Shows live barometer readings. onCreateView inflates the layout, binds the views and creates a
 * BarometerSensor, which calls the Listener methods to write pressure, altitude and sea-level text
 * into those views. With no pressure sensor, a notice replaces the readings, no click handlers are
 * set, and onResume and onPause return early. Otherwise onResume starts listening, reloads the
 * stored sea-level pressure and refreshes the labels, and onPause stops listening. Tapping a row
 * opens a dialog that changes the pressure unit, the altitude unit or the QNH value, and the reset
 * row sets QNH to the current pressure.
 */
package de.norletro.app.barometer.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import de.norletro.app.barometer.BarometerSensor;
import de.norletro.app.barometer.R;
import de.norletro.app.barometer.utils.AppPreferences;

public class FragmentMain extends BaseFragment implements BarometerSensor.Listener {

    /**
     * This fragment keeps its own tag for logging, because BaseFragment's tag field is private.
     */
    private final String tag = getClass().getSimpleName();

    private Unbinder unbinder;
    private BarometerSensor sensor;
    /**
     * Kept apart from BaseFragment.settings; created in onCreateView and read by the dialogs and
     * by updateUI.
     */
    private AppPreferences unitPreferences;
    /**
     * These view fields are filled in by ButterKnife.bind in onCreateView and set back to null by
     * unbinder.unbind in onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.tvPressureValue)
    TextView tvPressureValue;
    @BindView(R.id.tvAltitudeValue)
    TextView tvAltitudeValue;
    @BindView(R.id.tvQnhValue)
    TextView tvQnhValue;
    @BindView(R.id.tvPressureUnit)
    TextView tvPressureUnit;
    @BindView(R.id.tvAltitudeUnit)
    TextView tvAltitudeUnit;
    @BindView(R.id.viewNoSensor)
    View viewNoSensor;
    @BindView(R.id.viewSensorFound)
    View viewSensorFound;
    @BindView(R.id.viewPressure)
    View viewPressure;
    @BindView(R.id.viewQnh)
    View viewQnh;
    @BindView(R.id.viewAltitude)
    View viewAltitude;
    @BindView(R.id.viewReset)
    View viewReset;

    /**
     * Called only when a pressure sensor exists, so without one the rows have no click handlers.
     */
    private void setClickListeners() {
        viewPressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPressureDialog();
            }
        });
        viewQnh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQnhDialog();
            }
        });
        viewAltitude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAltitudeDialog();
            }
        });
        viewReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the latest pressure reading as the new sea-level pressure.
                sensor.setSeaLevelPressure(sensor.getPressure());
            }
        });
    }

    /**
     * Refreshes only the unit labels and the QNH text; the pressure and altitude values arrive
     * through the listener callbacks instead.
     */
    private void updateUI() {
        tvPressureUnit.setText(unitPreferences.getPressureUnit());
        tvAltitudeUnit.setText(unitPreferences.getAltitudeUnit());
        tvQnhValue.setText(sensor.formatSeaLevelPressure());

        Log.d(tag, "refreshUI");
    }

    /**
     * Preselects the stored unit by its position in items_pressure. If the stored text is not in
     * that array, getPressureUnitIndex returns -1.
     */
    private void showPressureDialog() {
        new MaterialDialog.Builder(activity)
                .title(R.string.pref_title_pressure)
                .items(R.array.items_pressure)
                .itemsIds(R.array.items_pressure)
                .itemsCallbackSingleChoice(unitPreferences.getPressureUnitIndex(), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The stored unit is saved before sensor.reloadPressureUnit runs, so the
                        // sensor picks up the new choice. Returning true accepts the selection.
                        unitPreferences.setPressureUnit(text.toString());
                        sensor.reloadPressureUnit();
                        tvPressureUnit.setText(unitPreferences.getPressureUnit());
                        return true;
                    }
                })
                .show();
    }

    /**
     * Works like showPressureDialog, but for the altitude unit and items_altitude.
     */
    private void showAltitudeDialog() {
        new MaterialDialog.Builder(activity)
                .title(R.string.pref_title_altitude)
                .items(R.array.items_altitude)
                .itemsIds(R.array.items_altitude)
                .itemsCallbackSingleChoice(unitPreferences.getAltitudeUnitIndex(), new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        unitPreferences.setAltitudeUnit(text.toString());
                        sensor.reloadAltitudeUnit();
                        tvAltitudeUnit.setText(unitPreferences.getAltitudeUnit());
                        return true;
                    }
                })
                .show();
    }

    /**
     * The dialog is built first and shown only at the end, so its custom view can be prefilled.
     * Save passes the typed text to the sensor; the default button resets QNH to PRESSURE_DEFAULT.
     */
    private void showQnhDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(R.string.qnh)
                .customView(R.layout.dialog_qnh, true)
                .positiveText(R.string.btn_save)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        View view = dialog.getCustomView();
                        if (view != null) {
                            EditText et_qnh = view.findViewById(R.id.etDialogQnh);
                            // The text is passed on exactly as typed; the String overload of
                            // setSeaLevelPressure handles it.
                            sensor.setSeaLevelPressure(et_qnh.getText().toString());
                        }
                    }
                })
                .negativeText(R.string.btn_default)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        sensor.setSeaLevelPressure(BarometerSensor.PRESSURE_DEFAULT);
                    }
                })
                .build();
        View view = dialog.getCustomView();
        if (view != null) {
            // tv_qnh mirrors the edit field on every keystroke through the watcher below. It is
            // final so that the anonymous watcher can use it.
            final TextView tv_qnh = view.findViewById(R.id.dialogQnhValue);
            EditText et_qnh = view.findViewById(R.id.etDialogQnh);
            tv_qnh.setText(sensor.formatSeaLevelPressure());
            et_qnh.setText(sensor.formatSeaLevelPressure());
            et_qnh.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    tv_qnh.setText(s);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        dialog.show();
    }

    // ########################################################
    // ## Sensor Listener methods

    @Override
    public void setPressureText(String text) {
        // Called by BarometerSensor with pressure text that is already formatted; the unit is
        // shown in a separate label.
        tvPressureValue.setText(text);
    }

    @Override
    public void setAltitudeText(String text) {
        tvAltitudeValue.setText(text);
    }

    @Override
    public void setSeaLevelText(String text) {
        // The same view is also set by updateUI from sensor.formatSeaLevelPressure.
        tvQnhValue.setText(text);
    }

    // ########################################################
    // ## Lifecycle methods

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, container, false);

        // Bind Views
        unbinder = ButterKnife.bind(this, rootView);

        // Created here rather than in onCreate because it needs mainActivity, which
        // BaseFragment.onCreate has set by now. Each new view therefore gets a new sensor.
        sensor = new BarometerSensor(mainActivity, this);
        unitPreferences = new AppPreferences(activity);

        // The no-sensor notice replaces the readings area, and the rows stay without click
        // handlers.
        if (!sensor.isPressureSensorAvailable()) {
            viewNoSensor.setVisibility(View.VISIBLE);
            viewSensorFound.setVisibility(View.GONE);
        } else {
            setClickListeners();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // unbind below sets every bound view back to null, and a second unbind would throw.
        super.onDestroyView();

        // Unbind Views
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();

        // This matches onResume, where listening starts only when a sensor exists.
        if (!sensor.isPressureSensorAvailable()) return;
        sensor.stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!sensor.isPressureSensorAvailable()) {
            Log.d(tag, "no sensor found");
            return;
        }
        // OK, sensor should be there
        sensor.startListening();
        // The stored QNH is reloaded on every resume, before updateUI reads it through
        // formatSeaLevelPressure.
        sensor.loadSeaLevelPressure();
        updateUI();
    }


}
