/*
 * Drives MainActivity under Robolectric through its drawer, the about rows and the back-press
 * rating sheet. The helpers share the one activity built for each test: select changes the drawer
 * item, started takes the next intent the activity launched, and back presses back and returns the
 * newest dialog. Preferences written in a test stay visible to activities built later in it, which
 * checkedAskAgainBoxStopsTheSheet relies on.
 */
package de.norletro.app.barometer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.CheckBox;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.norletro.app.barometer.R;
import de.norletro.app.barometer.fragments.FragmentImprint;
import de.norletro.app.barometer.fragments.FragmentMain;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void select(long identifier) {
        activity.drawer.setSelection(identifier);
        // Drawer selections may post their work to the main looper; idling it runs that work
        // before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    private Intent started() {
        // Each call removes the intent from the shadow's queue, so two calls return two different
        // launches.
        return shadowOf(activity).getNextStartedActivity();
    }

    private BottomSheetDialog back() {
        activity.onBackPressed();
        // Casts the latest dialog, so the test fails if the back press showed some other kind.
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        // Identifier 8 shows the about screen and 1 returns to the main fragment, each also
        // setting the action bar title.
        select(8);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_activity) instanceof FragmentImprint);
        assertEquals("About", activity.getSupportActionBar().getTitle().toString());
        select(1);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layout_activity) instanceof FragmentMain);
        assertEquals("Barometer", activity.getSupportActionBar().getTitle().toString());

        // The following items start a viewer for an address, the feedback dialog and the translate
        // dialog instead of swapping the fragment.
        select(13);
        Intent privacy = started();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://app-vendor.example/datenschutz", privacy.getDataString());
        select(6);
        assertEquals("Feedback", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        select(7);
        assertEquals("Translate", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());

        select(2);
        Intent settings = started();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(SettingsActivity.SettingsFragment.class.getName(),
                settings.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));
        // Settings opens as a preference activity showing only its settings fragment without the
        // header list, and the main activity finishes behind it.
        assertTrue(settings.getBooleanExtra(PreferenceActivity.EXTRA_NO_HEADERS, false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutRowsMailSupportAndOpenTheVendorSite() {
        select(8);
        activity.findViewById(R.id.layoutEmail).performClick();
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@developer.example", mail.getData().getSchemeSpecificPart());
        activity.findViewById(R.id.layoutWebsite).performClick();
        assertEquals("https://app-vendor.example", started().getDataString());
    }

    @Test
    public void backShowsTheRatingSheetAndItsAskAgainBoxOnceDue() {
        // The first five presses show the sheet with its ask-again box hidden; the sixth shows the
        // box.
        for (int i = 0; i < 5; i++) {
            assertEquals(View.GONE, back().findViewById(R.id.cbAskAgain).getVisibility());
        }
        BottomSheetDialog sheet = back();
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.cbAskAgain).getVisibility());

        sheet.findViewById(R.id.btnClose).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateButtonOpensTheStore() {
        back().findViewById(R.id.btnDetails).performClick();
        assertEquals("market://details?id=de.norletro.app.barometer", started().getDataString());
    }

    @Test
    public void checkedAskAgainBoxStopsTheSheet() {
        BottomSheetDialog sheet = back();
        ((CheckBox) sheet.findViewById(R.id.cbAskAgain)).setChecked(true);
        // Dismissing with the box checked must store the choice, since the fresh activity below
        // has to read it back.
        sheet.dismiss();
        Dialog last = ShadowDialog.getLatestDialog();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        next.onBackPressed();
        // No new dialog appeared, no activity was started, and the back press just finished the
        // activity.
        assertEquals(last, ShadowDialog.getLatestDialog());
        assertTrue(next.isFinishing());
        assertNull(shadowOf(next).getNextStartedActivity());
    }
}
