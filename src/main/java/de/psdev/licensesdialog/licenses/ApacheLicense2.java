/*
 * Describes the Apache License 2.0 for the license dialog: a fixed display name, plus summary and
 * full text read from raw resources through the base class's readRawResource.
 */
package de.psdev.licensesdialog.licenses;

import android.content.Context;

import de.psdev.licensesdialog.R;

public class ApacheLicense2 extends License {

    @Override
    public String getName() {
        return "Apache Software License 2.0";
    }

    @Override
    public String loadSummary(Context context) {
        // Reads the whole resource on every call. The base class's getSummary caches the result so
        // this runs only once per instance.
        return readRawResource(context, R.raw.asl_20_summary);
    }

    @Override
    public String loadFullText(Context context) {
        return readRawResource(context, R.raw.asl_20_full);
    }

}
