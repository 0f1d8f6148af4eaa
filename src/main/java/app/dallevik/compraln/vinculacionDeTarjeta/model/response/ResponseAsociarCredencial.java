package app.dallevik.compraln.vinculacionDeTarjeta.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Parsed result of AsociarCredencial. When the card is already linked, response holds the e-mail of the
 * account that has it.
 */
public class ResponseAsociarCredencial {
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("response")
    @Expose
    public String response;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getResponse() {
        return response;
    }
}
