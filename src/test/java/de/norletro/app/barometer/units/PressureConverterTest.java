/*
 * Checks, using Robolectric resources, that one reading of 1000 hPa and 100 m converts correctly
 * into every pressure-unit array entry and into both height units.
 */
package de.norletro.app.barometer.units;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.norletro.app.barometer.R;

@RunWith(RobolectricTestRunner.class)
public class PressureConverterTest {

    @Test
    public void everyListedUnitHasItsFactor() {
        // Each factor pairs by index with the array entry; for example, entry 2 must give 1000 ×
        // 0.02961 = 29.61 within 0.01.
        double[] perHpa = {1, 1, 0.02961, 0.75006, 0.75006, 0.1, 0.014504, 0.00098692, 1.01974, 0.033456};
        String[] units = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.items_pressure);
        PressureConverter converter = new PressureConverter();
        converter.setValues(1000f, 100f);
        assertEquals(perHpa.length, units.length);
        for (int i = 0; i < units.length; i++) {
            assertEquals(units[i], 1000 * perHpa[i], converter.convert(units[i]), 0.01);
        }
        assertEquals(100, converter.convert("m"), 0.001);
        assertEquals(328.084, converter.convert("ft"), 0.001);
        // An upper-case spelling must still resolve to the hPa value.
        assertEquals(1000, converter.convert("HPA"), 0.001);
    }
}
