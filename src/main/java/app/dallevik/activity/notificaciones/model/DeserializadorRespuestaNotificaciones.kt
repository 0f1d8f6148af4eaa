/*
 * Extracts the endpointArn string from a JSON reply shaped {"data":{"endpointArn":...}}. It
 * returns an empty string when the text does not parse or either key is absent.
 */
package app.dallevik.activity.notificaciones.model

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

object DeserializadorRespuestaNotificaciones : Serializable {

    private val LOG_TAG = DeserializadorRespuestaNotificaciones::class.java.simpleName

    fun parsearARN(jsonAsString: String?): String {

        var endpointArn = ""

        try
        {
            val obj = JSONObject(jsonAsString)

            if(obj.has("data"))
            {
                // getJSONObject throws JSONException when data is not an object, and the catch
                // below turns that into an empty result.
                val data = obj.getJSONObject("data")

                if(data.has("endpointArn")){
                    //it exists
                    endpointArn = data.getString("endpointArn")
                }
            }
        }
        catch (e: JSONException)
        {
            // Invalid JSON yields an empty ARN
        }

        return endpointArn
    }
}
