/*
 * Describes one device for the outgoing notification requests: push token, user token, platform,
 * notification id, endpoint ARN and the received and opened times. Gson maps each field to the
 * JSON key in its annotation. Each constructor fills a larger set of fields than the one before
 * it. The longest constructor turns its received and opened flags into timestamps taken when the
 * object is built. NotificationWas nests this object under "data".
 */
package app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Data {

    /**
     * No constructor sets this field, so it stays null unless setEndpointArn is called.
     */
    @Expose
    @SerializedName("endpointArn")
    public String endpointArn;

    @Expose
    @SerializedName ("token")
    public String token;

    @Expose
    @SerializedName("userToken")
    public String userToken;

    @Expose
    @SerializedName("platform")
    public String platform;

    /**
     * This is a primitive int, so it is 0 when nothing sets it, and Gson still writes that 0 out.
     */
    @Expose
    @SerializedName("notificationId")
    public int notificationId;

    @Expose
    @SerializedName ("received_at")
    public Date received;

    @Expose
    @SerializedName ("opened_at")
    public Date opened;

    public Data(){}

    public Data(String token) {
        this.token = token;
    }

    public Data(String token, String userToken, String platform) {
        this.token = token;
        this.userToken = userToken;
        this.platform = platform;
    }

    /**
     * Used by NotificationWas to report a notification's state together with the device's
     * identity.
     */
    public Data(String token, String userToken, String platform, int notificationId, boolean received, boolean opened) {
        this.token = token;
        this.userToken = userToken;
        this.platform = platform;
        this.notificationId = notificationId;

        // A true flag stamps the field with the current time. A false flag leaves it null, and
        // Gson by default leaves null fields out of its output, so the matching "received_at" or
        // "opened_at" key is simply absent.
        if(received){
            this.received = new Date();
        }

        if(opened){
            this.opened = new Date();
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getEndpointArn() {
        return endpointArn;
    }

    public void setEndpointArn(String endpointArn) {
        this.endpointArn = endpointArn;
    }

    public Date getReceived() {
        return received;
    }

    public void setReceived(Date received) {
        this.received = received;
    }

    public Date getOpened() {
        return opened;
    }

    public void setOpened(Date opened) {
        this.opened = opened;
    }
}
