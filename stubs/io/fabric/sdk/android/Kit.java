/*
 * Stand-in (stubs/): a plug-in of the crash reporting host below. The real service cannot be had
 * here; this keeps the app's calls working and shows them in the log.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
