/*
 * Gson fills code from the "code" field of the GetFlow answer. The Parcelable side writes and
 * reads that single string so the object can travel in an Intent or Bundle. CREATOR is what
 * Android calls to rebuild it.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parsed result of GetFlow: the code of the user's flow. Parcelable so it can pass through an Intent.
 */
public class ResponseGetFlow implements Parcelable {
    @SerializedName("code")
    @Expose
    public String code;

    public static final Creator<ResponseGetFlow> CREATOR = new Creator<ResponseGetFlow>() {
        @Override
        public ResponseGetFlow createFromParcel(Parcel in) {
            return new ResponseGetFlow(in);
        }

        @Override
        public ResponseGetFlow[] newArray(int size) {
            return new ResponseGetFlow[size];
        }
    };

    /**
     * This must read fields in the same order writeToParcel writes them. With only code, that is
     * one readString matching one writeString.
     */
    private ResponseGetFlow(Parcel in) {
        code = in.readString();
    }

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
    }
}
