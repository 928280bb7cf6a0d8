/*
 * Stand-in (stubs/): the analytics service. The real service cannot be had here; this hands out
 * one instance per application and logs that analytics started.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private static Context owner;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || owner != app) {
            instance = new FirebaseAnalytics();
            owner = app;
            Log.i("FirebaseAnalytics", "Analytics started for " + app.getPackageName());
        }
        return instance;
    }
}
