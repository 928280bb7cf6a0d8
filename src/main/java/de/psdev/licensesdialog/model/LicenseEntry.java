/*
 * Holds one parsed notice and lets it be passed through a Parcel; the fields are final and only
 * set by the constructor.
 */
package de.psdev.licensesdialog.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.psdev.licensesdialog.licenses.License;

/**
 * One notice: a library's name, address and copyright, and the License it is published under.
 */
public class LicenseEntry implements Parcelable {

    public static Creator<LicenseEntry> CREATOR = new Creator<LicenseEntry>() {
        @Override
        public LicenseEntry createFromParcel(final Parcel source) {
            // Reads back in the exact order writeToParcel writes: three strings, then the licence
            // as a serialized object, so both methods must change together.
            return new LicenseEntry(source.readString(), source.readString(), source.readString(),
                    (License) source.readSerializable());
        }

        @Override
        public LicenseEntry[] newArray(int size) {
            return new LicenseEntry[size];
        }
    };
    private final String name;
    private final String url;
    private final String copyright;
    /**
     * Must be Serializable, since writeToParcel stores it with writeSerializable and the CREATOR
     * casts it back.
     */
    private final License license;

    public LicenseEntry(final String name, final String url, final String copyright, final License license) {
        this.name = name;
        this.url = url;
        this.copyright = copyright;
        this.license = license;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCopyright() {
        return copyright;
    }

    public License getLicense() {
        return license;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(copyright);
        dest.writeSerializable(license);
    }
}
