/*
 * Sets up Crashlytics crash reporting through Fabric when the application process starts, using
 * the debuggable setting from AppFlags.
 */
package de.norletro.app.barometer;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class CustomApplication extends Application {

    private void initCrashReporting() {
        // initialize Crashlytics, debuggable as set by flag
        Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(AppFlags.CRASHLYTICS_DEBUGGABLE)
                .build();
        // Registers the configured instance globally. Application.onCreate runs before any
        // activity starts, so Crashlytics calls elsewhere find it set up.
        Fabric.with(fabric);
    }

    public void onCreate() {
        super.onCreate();
        initCrashReporting();
    }
}
