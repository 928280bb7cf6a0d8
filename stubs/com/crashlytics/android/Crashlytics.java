/*
 * Stand-in (stubs/): the crash reporting kit. The real service cannot be had here; a logged
 * exception goes to the Android log instead of a server, and only once Fabric holds this kit.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        if (Fabric.hasKit(Crashlytics.class)) {
            Log.e(TAG, "Logged exception", throwable);
        } else {
            Log.w(TAG, "Crashlytics is not set up, exception dropped: " + throwable);
        }
    }

    @Override
    public String toString() {
        return "Crashlytics";
    }
}
