/*
 * Carries the single flow value sent as the JSON body of the GetFlow call, and can also be passed
 * through a Parcel.
 */
package app.dallevik.compraln.vinculacionDeTarjeta.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestGetFlow implements Parcelable{

/**
 * Stays null until setFlow is called; Gson then leaves it out of the body, and writeString and
 * readString carry the null across a parcel unchanged.
 */
@SerializedName("flow")
@Expose
public String flow;

    public static final Creator<RequestGetFlow> CREATOR = new Creator<RequestGetFlow>() {
        @Override
        public RequestGetFlow createFromParcel(Parcel in) {
            return new RequestGetFlow(in);
        }

        @Override
        public RequestGetFlow[] newArray(int size) {
            return new RequestGetFlow[size];
        }
    };

    private RequestGetFlow(Parcel in) {
        flow = in.readString();
    }
    public RequestGetFlow() {

    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(flow);
    }
}
