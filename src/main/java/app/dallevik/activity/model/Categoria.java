/*
 * Category passed between Android components as a Parcelable. writeToParcel writes id, valor,
 * nivel and categoriaPeso in that order, and the protected constructor reads them back in the same
 * order. CREATOR is the object Android calls to rebuild single instances and arrays.
 */
package app.dallevik.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Category of a nota or image. nivel is its depth in the section tree.
 */
public class Categoria implements Parcelable {

    public long id;
    public String valor;
    public int nivel;
    public String categoriaPeso;

    public Categoria() {
    }

    /**
     * The read order must match writeToParcel exactly. A new field has to be added at the same
     * place in both, or every later value is read from the wrong position.
     */
    protected Categoria(Parcel in) {
        id = in.readLong();
        valor = in.readString();
        nivel = in.readInt();
        categoriaPeso = in.readString();
    }

    public static final Creator<Categoria> CREATOR = new Creator<Categoria>() {
        @Override
        public Categoria createFromParcel(Parcel in) {
            return new Categoria(in);
        }

        @Override
        public Categoria[] newArray(int size) {
            // The new array holds nulls of the requested size, for Android to fill.
            return new Categoria[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(valor);
        dest.writeInt(nivel);
        dest.writeString(categoriaPeso);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the parcel.
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public int getNivel() {
        return nivel;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
    }

    public String getCategoriaPeso() {
        return categoriaPeso;
    }

    public void setCategoriaPeso(String categoriaPeso) {
        this.categoriaPeso = categoriaPeso;
    }
}
