package app.dallevik.activity.api.login.respuestas;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the login service: a status code, a message for the user and, for some calls, a JSON
 * document as text in "response". "0000" is success and "0001" an error; subclasses add the
 * codes of their own call.
 */
public class Respuesta {

    @SerializedName("code")
    public String code;
    @SerializedName("message")
    public String message;
    @SerializedName("response")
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

    public boolean ok() {
        return "0000".equals(code);
    }

    public boolean error() {
        return "0001".equals(code);
    }
}
