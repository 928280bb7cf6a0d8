package de.norletro.app.barometer.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.crashlytics.android.Crashlytics;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats readings with a fixed number of decimals, rounding half up from the float's shortest
 * decimal form (1013.25 hPa gives 101.33 kPa). The text always has a dot as decimal separator, so
 * Float.parseFloat reads it back whatever the device locale.
 */
public class PressureFormatter {

    public static String format(float value, int decimals) {
        // NaN and infinity (a sea level pressure of 0, say) have no decimal form; they show as named
        if (Float.isNaN(value) || Float.isInfinite(value)) return Float.toString(value);
        return new BigDecimal(Float.toString(value)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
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
