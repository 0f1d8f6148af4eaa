/*
 * Holds the document, card and CRM data sent as the JSON body of the credential association call,
 * and lets the same values cross between Android components as a Parcelable. Gson takes the JSON
 * names from the annotations, while the parcel code writes and reads the five fields itself in a
 * fixed order.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataAsociarCredencialRequest implements Parcelable {
    /**
     * The defaults of empty string and 0 mean an unset field still goes into the JSON as "" or 0,
     * because Gson leaves out only null fields.
     */
    @SerializedName("tipo_doc")
    @Expose
    public String tipoDoc = "";
    @SerializedName("nro_doc")
    @Expose
    public String nroDoc = "";
    @SerializedName("nro_tarjeta")
    @Expose
    public String nroTarjeta = "";
    @SerializedName("crmId")
    @Expose
    public String crmId = "";
    @SerializedName("estado")
    @Expose
    public Integer estado =0;

    public static final Creator<DataAsociarCredencialRequest> CREATOR = new Creator<DataAsociarCredencialRequest>() {
        @Override
        public DataAsociarCredencialRequest createFromParcel(Parcel in) {
            return new DataAsociarCredencialRequest(in);
        }

        @Override
        public DataAsociarCredencialRequest[] newArray(int size) {
            return new DataAsociarCredencialRequest[size];
        }
    };

    /**
     * Must read in the same order writeToParcel writes: tipoDoc, nroDoc, nroTarjeta, crmId,
     * estado. readValue restores a null written by writeValue, so a field set to null stays null
     * rather than returning to its default.
     */
    private DataAsociarCredencialRequest(Parcel in) {
        tipoDoc = ((String) in.readValue((String.class.getClassLoader())));
        nroDoc = ((String) in.readValue((String.class.getClassLoader())));
        nroTarjeta = ((String) in.readValue((String.class.getClassLoader())));
        crmId = ((String) in.readValue((String.class.getClassLoader())));
        estado = ((Integer) in.readValue((Integer.class.getClassLoader())));
    }

    public DataAsociarCredencialRequest() {}

    public void setTipoDoc(String tipoDoc) {
        this.tipoDoc = tipoDoc;
    }

    public void setNroDoc(String nroDoc) {
        this.nroDoc = nroDoc;
    }

    public void setNroTarjeta(String nroTarjeta) {
        this.nroTarjeta = nroTarjeta;
    }

    public void setCrmId(String crmId) {
        this.crmId = crmId;
    }

    public void setEstado(Integer estado) {
        this.estado = estado;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tipoDoc);
        dest.writeValue(nroDoc);
        dest.writeValue(nroTarjeta);
        dest.writeValue(crmId);
        dest.writeValue(estado);

    }
}
