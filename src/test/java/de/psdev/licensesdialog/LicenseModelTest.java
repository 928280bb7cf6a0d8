/*
 * Tests two parts of the licence model. A licence's summary and full text are read from resources
 * with the platform line separator after every line, then kept so later calls return the same
 * String. A LicenseList written to a Parcel and read back through its CREATOR keeps entry order,
 * entry fields and a working licence.
 */
package de.psdev.licensesdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import de.psdev.licensesdialog.licenses.ApacheLicense2;
import de.psdev.licensesdialog.licenses.License;
import de.psdev.licensesdialog.model.LicenseEntry;
import de.psdev.licensesdialog.model.LicenseList;

@RunWith(RobolectricTestRunner.class)
public class LicenseModelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void textsAreReadLineByLineOnceAndCached() {
        License license = new ApacheLicense2();
        // The expected texts use the system separator, and the summary ends with one too, so the
        // last line also gets it.
        String nl = System.getProperty("line.separator");
        String summary = license.getSummary(context);
        assertEquals("Licensed under the Apache License, Version 2.0." + nl
                + "See http://www.apache.org/licenses/LICENSE-2.0" + nl, summary);
        // assertSame rather than assertEquals, because a second call must hand back the cached
        // instance and not re-read the resource.
        assertSame(summary, license.getSummary(context));
        String full = license.getFullText(context);
        assertTrue(full.startsWith("Apache License, Version 2.0, January 2004" + nl + nl));
        assertSame(full, license.getFullText(context));
    }

    @Test
    public void licenseListSurvivesAParcelInOrder() {
        LicenseList list = new LicenseList();
        list.addLicense(new LicenseEntry("First", "https://one.example", "Copyright A", new ApacheLicense2()));
        list.addLicense(new LicenseEntry("Second", "https://two.example", "Copyright B", new ApacheLicense2()));
        Parcel parcel = Parcel.obtain();
        list.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from where writeToParcel began.
        parcel.setDataPosition(0);

        List<LicenseEntry> read = LicenseList.CREATOR.createFromParcel(parcel).getLicenses();
        assertEquals(2, read.size());
        assertEquals("First", read.get(0).getName());
        assertEquals("https://one.example", read.get(0).getUrl());
        assertEquals("Copyright A", read.get(0).getCopyright());
        assertEquals("Second", read.get(1).getName());
        // The licence comes back as a usable object, so its name and resource-backed summary still
        // resolve after unparcelling.
        assertEquals("Apache Software License 2.0", read.get(1).getLicense().getName());
        assertTrue(read.get(1).getLicense().getSummary(context).startsWith("Licensed under"));
        parcel.recycle();
    }
}
