package de.norletro.app.barometer.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;

import java.util.Locale;

/**
 * Formats readings with a fixed number of decimals. Locale.US keeps the dot as decimal separator,
 * so Float.parseFloat reads the text back whatever the device locale.
 */
public class PressureFormatter {

    public static String format(float value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    // text that is no number comes back unchanged
    public static String format(String text, int decimals) {
        try {
            return format(Float.parseFloat(text), decimals);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    // open the address in a browser
    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // log catched exception
            Crashlytics.logException(e);
        }
    }
}
