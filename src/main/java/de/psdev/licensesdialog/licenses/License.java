package de.psdev.licensesdialog.licenses;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

/**
 * Base class your of implementation has to extend.
 */
public abstract class License implements Serializable {

    /**
     * Platform separator, so the returned text's line endings depend on the device rather than on
     * the resource file.
     */
    private final static String LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Caches filled on first use by getSummary and getFullText; as non-transient fields they are
     * serialized along with the license.
     */
    private String summary = null;
    private String fullText = null;

    public License() {
    }

    /**
     * readLine strips terminators, so LINE_SEPARATOR is re-added after every line, the last
     * included; an empty stream gives "".
     */
    private String readText(final BufferedReader r) throws IOException {
        final StringBuilder sb = new StringBuilder();
        String line;
        while ((line = r.readLine()) != null) {
            sb.append(line).append(LINE_SEPARATOR);
        }
        return sb.toString();
    }

    /**
     * Return the name to display for this license in the list of dependencies.
     *
     * @return the name of this dependency
     */
    public abstract String getName();

    /**
     * Load the brief summary of this dependency.
     *
     * @param context the context of the dependency
     * @return the summary text for this dependency
     */
    public abstract String loadSummary(final Context context);

    /**
     * Load the full text of this license.
     *
     * @param context the context of the dependency
     * @return the text of the dependency
     */
    public abstract String loadFullText(final Context context);

    /**
     * Any IOException becomes an IllegalStateException; the reader is closed in finally and a
     * failing close is ignored. Decoding uses the default charset.
     */
    protected String readRawResource(final Context context, final int resourceId) {
        BufferedReader reader = null;
        try {
            final InputStream licensetxt = context.getResources().openRawResource(resourceId);
            if (licensetxt == null) {
                throw new IOException("Error opening license file.");
            }
            reader = new BufferedReader(new InputStreamReader(licensetxt));
            return readText(reader);
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    // No-op
                }
            }
        }
    }

    /**
     * Loads once and caches; a null result is not cached, so loadSummary runs again on the next
     * call. Not synchronized.
     */
    public final String getSummary(final Context context) {
        if (summary == null) {
            summary = loadSummary(context);
        }
        return summary;
    }

    public final String getFullText(final Context context) {
        if (fullText == null) {
            fullText = loadFullText(context);
        }
        return fullText;
    }

}
