/*
 * Describes one card entry of the club data response, its card number and CRM id, read by Gson and
 * parcelable; the constructor is private, so code outside this class gets instances from JSON or
 * from CREATOR.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response implements Parcelable {
    @SerializedName("nroTarjeta")
    @Expose
    public String nroTarjeta;
    /**
     * This JSON key starts with a capital C, unlike the crmId key of the association request;
     * renaming it to match the request would stop Gson from filling the field.
     */
    @SerializedName("CrmId")
    @Expose
    public String crmId;

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            return new Response(in);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };

    private Response(Parcel in) {
        nroTarjeta = ((String) in.readValue((String.class.getClassLoader())));
        crmId = ((String) in.readValue((String.class.getClassLoader())));
    }

    public String getNroTarjeta() {
        return nroTarjeta;
    }

    public String getCrmId() {
        return crmId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(nroTarjeta);
        dest.writeValue(crmId);
    }
}
