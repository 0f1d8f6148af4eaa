/*
 * Holds the name of a broadcaster of a match and passes it between Android components as a
 * Parcelable of one string.
 */
package app.dallevik.activity.model.encuentros;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Broadcaster of a match.
 */
public class Medio implements Parcelable {

    public String nombre;

    public Medio() {
    }

    /**
     * Reads back the single string writeToParcel writes; any new field must be written and read in
     * the same order.
     */
    protected Medio(Parcel in) {
        nombre = in.readString();
    }

    public static final Creator<Medio> CREATOR = new Creator<Medio>() {
        @Override
        public Medio createFromParcel(Parcel in) {
            return new Medio(in);
        }

        @Override
        public Medio[] newArray(int size) {
            return new Medio[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nombre);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNombre() {
        return nombre;
    }

}
