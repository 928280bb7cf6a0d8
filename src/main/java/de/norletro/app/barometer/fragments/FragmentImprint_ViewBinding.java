/*
 * Copies the two layout views of a FragmentImprint into its fields on construction, and clears
 * them again in unbind. findRequiredView fails if either id is missing from source.
 */
package de.norletro.app.barometer.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.norletro.app.barometer.R;

public class FragmentImprint_ViewBinding implements Unbinder {
    private FragmentImprint target;

    public FragmentImprint_ViewBinding(FragmentImprint target, View source) {
        this.target = target;

        target.layoutEmail = Utils.findRequiredView(source, R.id.layoutEmail, "field 'layoutEmail'");
        target.layoutWebsite = Utils.findRequiredView(source, R.id.layoutWebsite, "field 'layoutWebsite'");
    }

    @Override
    public void unbind() {
        FragmentImprint target = this.target;
        // unbind may run only once: after the first call target is null, so a second call throws
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutEmail = null;
        target.layoutWebsite = null;
    }
}
