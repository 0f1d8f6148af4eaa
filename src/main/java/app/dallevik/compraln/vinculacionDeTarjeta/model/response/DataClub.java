/*
 * Models the club data response, a code, a message and a list of Response entries, filled by Gson
 * from JSON and able to cross a Parcel. The parcel constructor reads code and message with
 * readValue and then the list, matching the order used in writeToParcel.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataClub implements Parcelable {
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("message")
    @Expose
    public String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stays null when the JSON has no response key, so callers of getResponse must check for null.
     */
    @SerializedName("response")
    @Expose
    public List<Response> response = null;

    public static final Creator<DataClub> CREATOR = new Creator<DataClub>() {
        @Override
        public DataClub createFromParcel(Parcel in) {
            return new DataClub(in);
        }

        @Override
        public DataClub[] newArray(int size) {
            return new DataClub[size];
        }
    };

    public DataClub(Parcel in) {
        code = ((String) in.readValue((String.class.getClassLoader())));
        message = ((String) in.readValue((String.class.getClassLoader())));
        // readList fills the given list, so it must exist first
        response = new ArrayList<>();
        in.readList(response, Response.class.getClassLoader());
    }

    public List<Response> getResponse() {
        return response;
    }

    public void setResponse(List<Response> response) {
        this.response = response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeValue(message);
        // For a null list writeList writes a length of -1 and readList then adds nothing, so a
        // null response arrives on the other side as an empty list.
        dest.writeList(response);
    }
}
