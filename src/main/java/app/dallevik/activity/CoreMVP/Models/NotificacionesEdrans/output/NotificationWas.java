/*
 * Request body that reports a notification's state. The constructor passes all of its arguments to
 * the six-argument Data constructor, and Gson nests that object under the "data" key.
 */
package app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationWas {

    @Expose
    @SerializedName ("data")
    public Data data;

    public NotificationWas(){}

    public NotificationWas(String token, String userToken, String platform, int notificationId, boolean received, boolean opened) {
        this.data = new Data(token, userToken, platform, notificationId, received, opened);
    }

}
