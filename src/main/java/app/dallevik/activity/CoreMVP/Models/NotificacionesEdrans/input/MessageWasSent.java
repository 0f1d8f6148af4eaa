package app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.input;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the location tracking call: the id of the message sent for it.
 */
public class MessageWasSent {

    @Expose
    @SerializedName("data")
    public Data data;

    public Data getData() {
        return data;
    }
}
