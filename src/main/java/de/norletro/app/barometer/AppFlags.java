package de.norletro.app.barometer;

/**
 * Build-time switches; CRASHLYTICS_DEBUGGABLE is false, so Fabric is built in non-debuggable mode.
 */
public final class AppFlags {

    /**
     * passed to the crash reporting setup as its debuggable setting
     */
    public static final Boolean CRASHLYTICS_DEBUGGABLE = false;

}
