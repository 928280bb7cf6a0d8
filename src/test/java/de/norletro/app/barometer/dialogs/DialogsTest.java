/*
 * Tests the feedback and translate dialogs shown on a MainActivity. feedback opens the feedback
 * dialog, fills name, message and star rating in its custom view and presses the positive button.
 * fill and submit let a test correct fields in the same open dialog. The outcome is read from
 * toasts, the dialog's showing state and the next intent the activity started.
 */
package de.norletro.app.barometer.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.AppCompatRatingBar;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.norletro.app.barometer.R;
import de.norletro.app.barometer.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Holds the dialog most recently opened, so fill and submit act on it.
     */
    private MaterialDialog dialog;

    private void fill(int id, String text) {
        ((EditText) dialog.getCustomView().findViewById(id)).setText(text);
    }

    private void submit() {
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private void feedback(String name, float stars, String message) {
        FeedbackDialog.show(activity);
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        fill(R.id.etFeedbackName, name);
        fill(R.id.etPost, message);
        ((AppCompatRatingBar) dialog.getCustomView().findViewById(R.id.ratingBar)).setRating(stars);
        submit();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void feedbackNeedsNameThenMessage() {
        // A name of only a space counts as missing; the name is checked before the message, and a
        // failed check keeps the dialog open.
        feedback(" ", 2, "Works");
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        fill(R.id.etFeedbackName, "Ann");
        fill(R.id.etPost, "");
        submit();
        assertEquals("Please enter a message", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void goodRatingOpensTheStore() {
        // Four stars lead to the store page instead of a mail.
        feedback("Ann", 4, "Great");
        assertEquals("market://details?id=de.norletro.app.barometer", started().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lowRatingMailsSupport() {
        // Two stars send a mail to support instead.
        feedback("Ann", 2, "Too slow");
        Intent mail = started();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@developer.example", mail.getData().getSchemeSpecificPart());
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        // Only the start and end of the subject are fixed here; the middle is not checked.
        assertTrue(subject, subject.startsWith("Feedback [Barometer ] [") && subject.endsWith("[Ann ]"));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body lists name, rating out of five, message, app name and version in this order,
        // separated by the blank lines shown.
        assertTrue(text, text.startsWith("Name: Ann\n\nRating: 2/5\n\nMessage:\nToo slow\n\nApp: Barometer\nVersion: 18.08.29 (13)\n"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void translateNeedsALanguageThenMailsTheRequest() {
        TranslateDialog.show(activity);
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        fill(R.id.etFeedbackName, "Ann");
        fill(R.id.etPost, "I can help");
        // The language field is still empty here, so the first submit is rejected with a toast and
        // the dialog stays open.
        submit();
        assertEquals("Please enter a language", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        fill(R.id.etLanguage, "German");
        submit();
        Intent mail = started();
        assertEquals("support@developer.example", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("New Request ["));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Language: German\n"));
        assertFalse(dialog.isShowing());
    }
}
