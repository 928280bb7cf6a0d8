/*
 * Builds a licence notice dialog in two steps: Builder.build reads the raw XML resource at once
 * through parseNotices into a LicenseList, and show later joins every entry into one message for a
 * plain AlertDialog with a single OK button. Parsing is a streaming pull loop that gathers the
 * four child texts and turns them into a LicenseEntry at each closing notice tag. Only the one
 * licence held by ApacheLicense2 is accepted. Any other licence name, and any read or parse error,
 * surfaces from build as an IllegalStateException.
 */
package de.psdev.licensesdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import de.psdev.licensesdialog.licenses.ApacheLicense2;
import de.psdev.licensesdialog.licenses.License;
import de.psdev.licensesdialog.model.LicenseEntry;
import de.psdev.licensesdialog.model.LicenseList;

/**
 * Lists the notices of a raw XML resource, each with the summary (or full text) of its licence.
 * The resource holds notice elements with name, url, copyright and license children; license
 * names a licence by its getName().
 */
public class LicensesDialog {

    private final Context context;
    private final String title;
    private final LicenseList licenses;
    private final boolean showFullLicenseText;

    private LicensesDialog(final Context context, final String title, final LicenseList licenses,
                           final boolean showFullLicenseText) {
        this.context = context;
        this.title = title;
        this.licenses = licenses;
        this.showFullLicenseText = showFullLicenseText;
    }

    private static LicenseList parseNotices(final Context context, final int rawNoticesId) {
        final LicenseList list = new LicenseList();
        // one instance for every notice, so its cached text is read from the resource once
        final License known = new ApacheLicense2();
        try (InputStream in = context.getResources().openRawResource(rawNoticesId)) {
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            // These carry over between child elements and are cleared after each notice, so a
            // notice lacking a child gets null rather than the previous notice's value.
            String name = null, url = null, copyright = null, license = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    switch (parser.getName()) {
                        // nextText returns the element's text and leaves the parser on its end
                        // tag, so a child holding nested elements makes it throw.
                        case "name": name = parser.nextText().trim(); break;
                        case "url": url = parser.nextText().trim(); break;
                        case "copyright": copyright = parser.nextText().trim(); break;
                        case "license": license = parser.nextText().trim(); break;
                        default: break;
                    }
                } else if (event == XmlPullParser.END_TAG && "notice".equals(parser.getName())) {
                    // A notice without a license child has license null here, which also fails
                    // this check.
                    if (!known.getName().equals(license)) {
                        throw new IllegalStateException("Unknown license: " + license);
                    }
                    list.addLicense(new LicenseEntry(name, url, copyright, known));
                    name = url = copyright = license = null;
                }
            }
        } catch (Exception e) {
            // This also wraps the unknown-licence exception thrown above, so callers see one
            // message with the cause attached.
            throw new IllegalStateException("Error reading notices", e);
        }
        return list;
    }

    public Dialog show() {
        final StringBuilder text = new StringBuilder();
        for (LicenseEntry entry : licenses.getLicenses()) {
            final License license = entry.getLicense();
            text.append(entry.getName()).append('\n')
                    .append(entry.getUrl()).append('\n')
                    .append(entry.getCopyright()).append("\n\n")
                    .append(showFullLicenseText ? license.getFullText(context) : license.getSummary(context))
                    .append('\n');
        }
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text.toString().trim())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static class Builder {

        private final Context context;
        private String title;
        /**
         * Stays 0 if setNotices is never called, and the read inside parseNotices then fails with
         * the wrapped exception.
         */
        private int rawNoticesId;
        private boolean showFullLicenseText;

        public Builder(final Context context) {
            this.context = context;
        }

        public Builder setNotices(final int rawNoticesId) {
            this.rawNoticesId = rawNoticesId;
            return this;
        }

        public Builder setTitle(final int titleId) {
            this.title = context.getString(titleId);
            return this;
        }

        public Builder setShowFullLicenseText(final boolean showFullLicenseText) {
            this.showFullLicenseText = showFullLicenseText;
            return this;
        }

        public LicensesDialog build() {
            return new LicensesDialog(context, title, parseNotices(context, rawNoticesId), showFullLicenseText);
        }
    }
}
