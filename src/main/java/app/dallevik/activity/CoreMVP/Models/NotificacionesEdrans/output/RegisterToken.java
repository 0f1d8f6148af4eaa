/*
 * Gson request body for registering a device. It holds the push token, user token and platform,
 * each written under a JSON key of the same name.
 */
package app.dallevik.activity.CoreMVP.Models.NotificacionesEdrans.output;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterToken {

    @Expose
    @SerializedName ("token")
    public String token;

    @Expose
    @SerializedName("userToken")
    public String userToken;

    @Expose
    @SerializedName("platform")
    public String platform;


    public RegisterToken(){}

    public RegisterToken(String token, String userToken, String platform) {
        this.token = token;
        this.userToken = userToken;
        this.platform = platform;
    }


    /**
     * Used for logging: it quotes all three values, so a null value shows as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "registerToken{ " +
                "token='" + token + '\'' +
                ", userToken='" + userToken + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }
}
