/*
 * Downloads the visible comment count for one article entry through Volley and hands it to a
 * CantidadComentariosListener. descargarCantidadComentarios Base64-encodes the entry id into the
 * bootstrap URL, wraps the listener's two callbacks in Volley listeners and queues a cacheable
 * request. When the response arrives, parseNetworkResponse turns the bytes into text and
 * obtenerCantidadDeComentarios reads collectionSettings.numVisible from the JSON, so onSuccess
 * receives the count as a string. Conversion failures become a ParseError and reach onError.
 */
package app.dallevik.nota.comentarios.api

import android.content.Context

import app.dallevik.activity.api.PersonalizacionUtils
import app.dallevik.activity.log.CustomLog
import app.dallevik.activity.util.NetworkResponse.StreamToStringConverter
import app.dallevik.nota.contenidos.utils.BaseUtils

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonRequest

import java.io.UnsupportedEncodingException

import org.json.JSONException
import org.json.JSONObject

/**
 * Volley request whose parsed result is the comment count string, not a JSON object.
 */
class CantidadComentariosRequest(
        url: String?, requestBody: String?,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener?
) : JsonRequest<String>(url, requestBody, listener, errorListener) {

    companion object {
        val LOG_TAG = CantidadComentariosRequest::class.java.simpleName

        /**
         * Devuelve la cantidad de comentarios visibles ("numVisible") de la colección,
         * vacío si no viene informada y "0" si el JSON es inválido
         */
        private fun obtenerCantidadDeComentarios(jsonAsString: String): String {
            var cantidadComentario = ""
            try {
                val json = JSONObject(jsonAsString)
                val collectionSettings = json.optJSONObject("collectionSettings")
                if (null != collectionSettings && collectionSettings.has("numVisible")) {
                    // optInt yields 0 when numVisible is present but not numeric, so
                    // {"collectionSettings":{"numVisible":3}} gives "3" while a value of "abc"
                    // gives "0".
                    val numVisible = collectionSettings.optInt("numVisible")
                    cantidadComentario = if (numVisible == 1)
                        numVisible.toString()
                    else
                        numVisible.toString()
                }

            } catch (e: JSONException) {
                CustomLog.e(LOG_TAG,e.toString())
                cantidadComentario = "0"
            }

            return cantidadComentario
        }

        fun descargarCantidadComentarios(contexto: Context?, notaEntradaId: String?, listener: CantidadComentariosListener) {

            // Null or empty ids return without queuing a request, and neither callback is invoked.
            if (null == notaEntradaId || notaEntradaId.isEmpty()) {
                // No se puede usar el Id de la entrada
            } else {

                val dominioFyre = "YOUR_FYRE_NETWORK"
                val collectionId = "YOUR_SITE_ID"

                // The id is Base64-encoded before it becomes a path segment of the URL.
                val idEntradaCodificado = BaseUtils.encodeBase64(notaEntradaId)

                val url = "https://comments-bootstrap.example/bs3/v3.1/" + dominioFyre + "/" + collectionId + "/" + idEntradaCodificado + "/init"

                val req = CantidadComentariosRequest(url, null,
                        Response.Listener { response -> listener.onSuccess(response) },

                        Response.ErrorListener { error -> listener.onError(error) }
                )

                // Caching lets Volley serve a repeated request for the same URL from its cache,
                // using the headers parsed in parseNetworkResponse.
                req.setShouldCache(true)
                if (contexto != null) {
                    // One queue for the app, built on the application context so it does not hold
                    // on to the caller's context.
                    PersonalizacionUtils.obtenerColaDePeticiones(contexto).add(req)
                } else {
                    // Without a context there is no queue, so the request is dropped and neither
                    // callback fires.
                    CustomLog.e(LOG_TAG, "Contexto nulo al intentar descargar Canales")
                }
            }

        }

    }

    override fun parseNetworkResponse(networkResponse: NetworkResponse): Response<String> {

        try {

            val parsed = StreamToStringConverter.convert(networkResponse.data)

            // The cache entry is built from the response headers, so setShouldCache has expiry
            // data to honour.
            return Response.success(obtenerCantidadDeComentarios(parsed), HttpHeaderParser.parseCacheHeaders(networkResponse))
        } catch (e: UnsupportedEncodingException) {

            CustomLog.e(LOG_TAG, "UnsupportedEncodingException en parseNetworkResponse: " + e.message)
            // Failures are delivered through onError.
            return Response.error(ParseError(e))

        } catch (se: Exception) {
            CustomLog.e(LOG_TAG, "Exception descargando el listado de ids de notas home: " + se.message)
            return Response.error(ParseError(se))
        }

    }
}
