/*
 * Holds the id and text of a source credited for a gallery image and carries it between Android
 * components as a Parcelable. The Parcel constructor reads id then valor, the same order
 * writeToParcel writes them, so a change to either method must be mirrored in the other.
 */
package app.dallevik.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Source credited for an image of a gallery.
 */
public class Fuente implements Parcelable {

    public String id;
    public String valor;

    public Fuente() {
    }

    protected Fuente(Parcel in) {
        id = in.readString();
        valor = in.readString();
    }

    /**
     * Lets the framework rebuild a Fuente from a Parcel and allocate typed arrays of it.
     */
    public static final Creator<Fuente> CREATOR = new Creator<Fuente>() {
        @Override
        public Fuente createFromParcel(Parcel in) {
            return new Fuente(in);
        }

        @Override
        public Fuente[] newArray(int size) {
            return new Fuente[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(valor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
