/*
 * Pulls the endpointArn string from the data object of a notification-registration JSON response.
 */
package app.dallevik.activity.api.deserializadores;

import app.dallevik.activity.api.login.respuestas.Respuesta;
import app.dallevik.activity.log.CustomLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DeserializadorRespuestaNotificaciones extends Respuesta {
    public static final String LOG_TAG = DeserializadorRespuestaNotificaciones.class.getSimpleName();

    /**
     * Returns an empty string when data or endpointArn is missing or the text isn't valid JSON.
     * Parse errors are only logged.
     */
    public static String parsearARN(String strResponse) {
        String ARN = "";
        try {
            JSONObject responseJSON = new JSONObject(strResponse);
            if (responseJSON.has("data")) {
                JSONObject data = responseJSON.getJSONObject("data");
                if (data.has("endpointArn")) {
                    ARN = data.getString("endpointArn");
                }
            }
        } catch (JSONException e) {
            CustomLog.e(LOG_TAG, e.toString());
        }
        return ARN;
    }
}
