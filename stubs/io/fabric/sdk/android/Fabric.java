/*
 * Stand-in (stubs/): the crash reporting host, which the app sets up with its kits. The real
 * service cannot be had here; this one only keeps its kits and logs that it was set up.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Fabric {
    static final String TAG = "Fabric";
    private static Fabric singleton;

    private final Kit[] kits;
    private final boolean debuggable;

    private Fabric(Kit[] kits, boolean debuggable) {
        this.kits = kits;
        this.debuggable = debuggable;
    }

    public static Fabric with(Fabric fabric) {
        singleton = fabric;
        Log.i(TAG, "Initialized with kits " + Arrays.toString(fabric.kits) + ", debuggable " + fabric.debuggable);
        return singleton;
    }

    /** True once with() has been given a Fabric that holds a kit of this type. */
    public static boolean hasKit(Class<? extends Kit> type) {
        if (singleton == null) return false;
        for (Kit kit : singleton.kits) {
            if (type.isInstance(kit)) return true;
        }
        return false;
    }

    public static class Builder {
        private Kit[] kits = new Kit[0];
        private boolean debuggable;

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(kits, debuggable);
        }
    }
}
