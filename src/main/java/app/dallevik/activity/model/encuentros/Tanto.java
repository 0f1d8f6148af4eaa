/*
 * Holds one score entry, id and valor as text, built either from a JSONObject or from a Parcel and
 * written back as a Parcelable.
 */
package app.dallevik.activity.model.encuentros;

import android.os.Parcel;
import android.os.Parcelable;
import org.json.JSONObject;

/**
 * Points of a tennis player in one set; id "5" marks the set scores.
 */
public class Tanto implements Parcelable {

    public String id;
    public String valor;

    public Tanto() {
    }

    public Tanto(JSONObject json) {
        // optString gives an empty string rather than null for a missing key, so a Tanto built
        // from JSON has non-null fields.
        id = json.optString("id");
        valor = json.optString("valor");
    }

    /**
     * Reads id then valor, matching the order of writeToParcel.
     */
    protected Tanto(Parcel in) {
        id = in.readString();
        valor = in.readString();
    }

    public static final Creator<Tanto> CREATOR = new Creator<Tanto>() {
        @Override
        public Tanto createFromParcel(Parcel in) {
            return new Tanto(in);
        }

        @Override
        public Tanto[] newArray(int size) {
            return new Tanto[size];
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

    public String getValor() {
        return valor;
    }

}
