/*
 * Checks a cold start under Robolectric: the application class, the crash reporting setup, and the
 * first screen of the launcher activity.
 */
package de.norletro.app.barometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import de.norletro.app.barometer.activities.MainActivity;
import de.norletro.app.barometer.fragments.FragmentMain;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsWithCrashReportingDrawerAndMainFragment() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomApplication);
        // The first log line under the Fabric tag must mention Crashlytics, so crash reporting is
        // set up by the application before any activity starts.
        assertTrue(ShadowLog.getLogsForTag("Fabric").get(0).msg.contains("Crashlytics"));

        // setup drives the activity through create, start and resume, so the drawer and first
        // fragment already exist when it returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Barometer", ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString());
        assertNotNull(activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_slider_layout));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_activity) instanceof FragmentMain);
    }
}
