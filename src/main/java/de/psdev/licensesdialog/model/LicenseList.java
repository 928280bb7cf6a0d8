/*
 * Holds a list of license entries that can be sent through an Android Parcel. writeToParcel writes
 * the list as a whole, and CREATOR rebuilds it through the protected constructor, which reads the
 * entries back into the new instance's list. getLicenses returns the live list, so changes made
 * through it also change what gets written.
 */
package de.psdev.licensesdialog.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LicenseList implements Parcelable {

    public static Creator<LicenseList> CREATOR = new Creator<LicenseList>() {
        @Override
        public LicenseList createFromParcel(final Parcel source) {
            return new LicenseList(source);
        }

        @Override
        public LicenseList[] newArray(int size) {
            return new LicenseList[size];
        }
    };
    private final List<LicenseEntry> licenses = new ArrayList<>();

    public LicenseList() {
    }

    protected LicenseList(final Parcel in) {
        // This reads entries back in the order writeList wrote them. LicenseEntry's class loader
        // is used so the entries can be recreated as that type.
        in.readList(this.licenses, LicenseEntry.class.getClassLoader());
    }

    public List<LicenseEntry> getLicenses() {
        return licenses;
    }

    public void addLicense(final LicenseEntry license) {
        licenses.add(license);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeList(this.licenses);
    }
}
