/*
 * Holds one goal, the scoring player and the minute, both as text, and passes it between Android
 * components as a Parcelable.
 */
package app.dallevik.activity.model.encuentros;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goal scored by a player.
 */
public class Gol implements Parcelable {

    public String jugador;
    public String minuto;

    public Gol() {
    }

    /**
     * Reads jugador then minuto, the order writeToParcel writes them, so the two methods must stay
     * in step.
     */
    protected Gol(Parcel in) {
        jugador = in.readString();
        minuto = in.readString();
    }

    /**
     * Framework entry point that rebuilds a Gol from a Parcel and sizes typed arrays.
     */
    public static final Creator<Gol> CREATOR = new Creator<Gol>() {
        @Override
        public Gol createFromParcel(Parcel in) {
            return new Gol(in);
        }

        @Override
        public Gol[] newArray(int size) {
            return new Gol[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jugador);
        dest.writeString(minuto);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getJugador() {
        return jugador;
    }

    public String getMinuto() {
        return minuto;
    }

}
