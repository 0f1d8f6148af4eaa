/*
 * Reads one top-level key from JSON text as a string, and returns an empty string when the text is
 * not valid JSON or has no such key.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.utils

import org.json.JSONException
import org.json.JSONObject

class UtilsCredencialClub {

    companion object{
        fun parsearRespuestaWS(respuesta: String, parametroBuscado: String):String{
            var respuestaParseada = ""
            try {
                val jObject = JSONObject(respuesta)
                if (jObject.has(parametroBuscado)) {
                    // Android's getString turns non-string values into text, so {"codigo":300}
                    // with key codigo gives "300"; a present empty value also gives "", which
                    // looks the same as a missing key.
                    respuestaParseada = jObject.getString(parametroBuscado)
                }
            } catch (err: JSONException) {
                respuestaParseada = ""
            }
            return respuestaParseada
        }
    }
}
