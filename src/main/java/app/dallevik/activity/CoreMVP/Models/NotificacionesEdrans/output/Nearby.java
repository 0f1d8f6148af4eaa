package app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the location tracking call: where the device is and its push token.
 */
public class Nearby {

    @Expose
    @SerializedName("lat")
    public double lat;

    @Expose
    @SerializedName("lon")
    public double lon;

    @Expose
    @SerializedName("deviceToken")
    public String deviceToken;

    public Nearby(double lat, double lon, String deviceToken) {
        this.lat = lat;
        this.lon = lon;
        this.deviceToken = deviceToken;
    }
}
