/*
 * Carries a device position together with its geocoded address parts between Android components as
 * a Parcelable. The public constructor stamps currentTime with the moment the object is built. The
 * Parcel constructor rebuilds every field in the exact order writeToParcel wrote them, and CREATOR
 * is the hook Android calls to run it. The getters only return fields, and getLat and getLon
 * return the same values as getLatitude and getLongitude.
 */
package app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.input;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A position of the device with the address the geocoder found for it, stamped with the time it
 * was taken.
 */
public class CurrentLocation implements Parcelable {

    public double latitude;
    public double longitude;
    public String locality;
    public String subAdminArea;
    public String adminArea;
    public String countryName;
    public String postalCode;
    public Date currentTime;

    public CurrentLocation(double latitude, double longitude, String locality, String subAdminArea,
                           String adminArea, String countryName, String postalCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locality = locality;
        this.subAdminArea = subAdminArea;
        this.adminArea = adminArea;
        this.countryName = countryName;
        this.postalCode = postalCode;
        // The stamp is taken at construction, so two objects built from identical coordinates and
        // address differ in this field.
        this.currentTime = new Date();
    }

    /**
     * Reads must mirror writeToParcel's order: two doubles, five strings, then the time as a long.
     * Reordering either side shifts every later field.
     */
    protected CurrentLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        locality = in.readString();
        subAdminArea = in.readString();
        adminArea = in.readString();
        countryName = in.readString();
        postalCode = in.readString();
        // The time travels as milliseconds since the epoch: a Date of 1000 ms is written as 1000L
        // and comes back as new Date(1000).
        currentTime = new Date(in.readLong());
    }

    public static final Creator<CurrentLocation> CREATOR = new Creator<CurrentLocation>() {
        @Override
        public CurrentLocation createFromParcel(Parcel in) {
            return new CurrentLocation(in);
        }

        @Override
        public CurrentLocation[] newArray(int size) {
            return new CurrentLocation[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(locality);
        dest.writeString(subAdminArea);
        dest.writeString(adminArea);
        dest.writeString(countryName);
        dest.writeString(postalCode);
        // Both constructors set currentTime, and this call needs it to be non-null.
        dest.writeLong(currentTime.getTime());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLat() {
        return latitude;
    }

    public double getLon() {
        return longitude;
    }

    public String getLocality() {
        return locality;
    }

    public String getSubAdminArea() {
        return subAdminArea;
    }

    public String getAdminArea() {
        return adminArea;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public Date getCurrentTime() {
        return currentTime;
    }

    @Override
    public String toString() {
        // String concatenation prints null parts as "null". For example, 1.5, 2.5, "A", null, "C",
        // "D", "E" gives "1.5/2.5 A, null, C, D (E)".
        return latitude + "/" + longitude + " " + locality + ", " + subAdminArea + ", " + adminArea + ", "
                + countryName + " (" + postalCode + ")";
    }
}
