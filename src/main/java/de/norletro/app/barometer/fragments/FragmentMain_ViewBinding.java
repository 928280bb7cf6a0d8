/*
 * Wires a FragmentMain to its layout. The constructor looks up eleven views by id in source and
 * writes them into the fragment's fields, checking the type of the five TextViews. unbind sets the
 * same fields back to null, so the fragment holds no views after onDestroyView. The order matters:
 * the constructor must run before the fragment touches its views, and unbind may run only once.
 */
package de.norletro.app.barometer.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.norletro.app.barometer.R;

public class FragmentMain_ViewBinding implements Unbinder {
    private FragmentMain target;

    /**
     * findRequiredView and findRequiredViewAsType fail when an id is missing from source, and the
     * AsType variant also fails when the view is not a TextView. The quoted field names are used
     * in those failure messages.
     */
    public FragmentMain_ViewBinding(FragmentMain target, View source) {
        this.target = target;

        target.tvPressureValue = Utils.findRequiredViewAsType(source, R.id.tvPressureValue, "field 'tvPressureValue'", TextView.class);
        target.tvAltitudeValue = Utils.findRequiredViewAsType(source, R.id.tvAltitudeValue, "field 'tvAltitudeValue'", TextView.class);
        target.tvQnhValue = Utils.findRequiredViewAsType(source, R.id.tvQnhValue, "field 'tvQnhValue'", TextView.class);
        target.tvPressureUnit = Utils.findRequiredViewAsType(source, R.id.tvPressureUnit, "field 'tvPressureUnit'", TextView.class);
        target.tvAltitudeUnit = Utils.findRequiredViewAsType(source, R.id.tvAltitudeUnit, "field 'tvAltitudeUnit'", TextView.class);
        target.viewNoSensor = Utils.findRequiredView(source, R.id.viewNoSensor, "field 'viewNoSensor'");
        target.viewSensorFound = Utils.findRequiredView(source, R.id.viewSensorFound, "field 'viewSensorFound'");
        target.viewPressure = Utils.findRequiredView(source, R.id.viewPressure, "field 'viewPressure'");
        target.viewQnh = Utils.findRequiredView(source, R.id.viewQnh, "field 'viewQnh'");
        target.viewAltitude = Utils.findRequiredView(source, R.id.viewAltitude, "field 'viewAltitude'");
        target.viewReset = Utils.findRequiredView(source, R.id.viewReset, "field 'viewReset'");
    }

    @Override
    public void unbind() {
        FragmentMain target = this.target;
        // A second unbind finds target already null and throws, so each binding instance can be
        // cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The same eleven fields that the constructor set are cleared here. A field added to one
        // list must also be added to the other.
        target.tvPressureValue = null;
        target.tvAltitudeValue = null;
        target.tvQnhValue = null;
        target.tvPressureUnit = null;
        target.tvAltitudeUnit = null;
        target.viewNoSensor = null;
        target.viewSensorFound = null;
        target.viewPressure = null;
        target.viewQnh = null;
        target.viewAltitude = null;
        target.viewReset = null;
    }
}
