/*
 * Holds a referee's name and passes it between Android components as a Parcelable whose only
 * content is that one string.
 */
package app.dallevik.activity.model.encuentros;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Referee of a match.
 */
public class Arbitro implements Parcelable {

    public String nombre;

    public Arbitro() {
    }

    /**
     * Reads the single string writeToParcel writes; adding a field means extending both methods in
     * the same order.
     */
    protected Arbitro(Parcel in) {
        nombre = in.readString();
    }

    public static final Creator<Arbitro> CREATOR = new Creator<Arbitro>() {
        @Override
        public Arbitro createFromParcel(Parcel in) {
            return new Arbitro(in);
        }

        @Override
        public Arbitro[] newArray(int size) {
            return new Arbitro[size];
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
