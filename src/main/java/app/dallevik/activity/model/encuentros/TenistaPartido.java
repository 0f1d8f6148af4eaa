/*
 * Holds one player's side of a match: id, name, sets, country id, serve flag and a list of Tanto
 * points. It can be built from a JSON object or from a Parcel. The JSON path fills only the scalar
 * fields. The Parcel path restores everything, including tantos, in the exact order writeToParcel
 * writes them. The public constants are the keys the JSON constructor reads.
 */
package app.dallevik.activity.model.encuentros;

import android.os.Parcel;
import android.os.Parcelable;

import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TenistaPartido implements Parcelable {

    public static final String LOG_TAG = "TenistaPartido";

    public static final String ID = "id";
    public static final String NOMBRE = "nombre";
    public static final String SETS = "sets";
    public static final String PAIS = "pais";
    public static final String SAQUE = "saque";

    public int id;
    public String nombre;
    public int sets;
    public int paisId;
    public boolean saque;
    /**
     * Filled only by the Parcel constructor or setTantos; the JSON constructor leaves it null.
     */
    public List<Tanto> tantos;

    public TenistaPartido() {}


    /**
     * Reads values in the same order writeToParcel wrote them. Numbers and the boolean travel as
     * strings and are parsed back, so id 7 is written as "7" and read back as 7.
     */
    public TenistaPartido(Parcel parcel) {
        this.id = Integer.parseInt(parcel.readString());
        this.nombre = parcel.readString();
        this.sets = Integer.parseInt(parcel.readString());
        this.paisId = Integer.parseInt(parcel.readString());
        this.saque = Boolean.parseBoolean(parcel.readString());
        this.tantos = parcel.createTypedArrayList(Tanto.CREATOR);
    }

    /**
     * Each key is optional, and a missing one leaves the Java default (0, null or false). A
     * JSONException, for example from a non-numeric "sets", stops parsing at that field. Fields
     * read before it keep their values, later ones stay at their defaults, and the error is logged
     * rather than thrown.
     */
    public TenistaPartido(JSONObject object) {
        try {
            if (object.has(ID)) { this.id = object.getInt(ID); }
            if (object.has(NOMBRE)) { this.nombre = object.getString(NOMBRE); }
            if (object.has(SETS)) { this.sets = object.getInt(SETS); }
            if (object.has(PAIS)) { this.paisId = object.getInt(PAIS); }
            if (object.has(SAQUE)) {
                this.saque =  Boolean.parseBoolean(object.getString("saque"));
            }
        } catch (JSONException e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "TenistaPartido() " + e.toString());
            e.printStackTrace();
        }
    }

    public int getId() { return id; }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getSets() {
        return sets;
    }

    public void setSets(int sets) {
        this.sets = sets;
    }

    public int getPaisId() {
        return paisId;
    }

    public void setPaisId(int paisId) {
        this.paisId = paisId;
    }

    public boolean getSaque() {
        return saque;
    }

    public void setSaque(boolean saque) {
        this.saque = saque;
    }

    public List<Tanto> getTantos() { return tantos; }

    public void setTantos(List<Tanto> tantos) { this.tantos = tantos; }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(String.valueOf(id));
        parcel.writeString(nombre);
        parcel.writeString(String.valueOf(sets));
        parcel.writeString(String.valueOf(paisId));
        parcel.writeString(String.valueOf(saque));
        parcel.writeTypedList(tantos);
    }

    public static final Parcelable.Creator<TenistaPartido> CREATOR = new Parcelable.Creator<TenistaPartido>() {
        public TenistaPartido createFromParcel(Parcel parcel) {
            return new TenistaPartido(parcel);
        }

        public TenistaPartido[] newArray(int size) {
            return new TenistaPartido[size];
        }
    };
}
