/*
 * Stand-in (stubs/): the analytics service. The real service cannot be had here; this hands out
 * one instance and logs that analytics started.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
        Log.i("FirebaseAnalytics", "Analytics started");
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
