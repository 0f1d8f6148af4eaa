/*
 * Volley request that converts the raw body to a string with StreamToStringConverter and extracts
 * the portada note ids with DeserializadorDeIdsDeNotasEnPortada. Every failure is logged and
 * turned into a success carrying null, so parsing failures never reach the error listener. Callers
 * must treat a null list as a failure.
 */
package app.dallevik.activity.api;

import android.content.Context;

import app.dallevik.activity.api.deserializadores.DeserializadorDeIdsDeNotasEnPortada;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.NetworkResponse.StreamToStringConverter;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Este request descarga el listado de ids de las notas de la portada.
 * Ante un error entrega una respuesta exitosa con valor null.
 */
public class IdsDeLasNotasDeLaPortadaRequest extends JsonRequest<List<String>> {

    public static final String LOG_TAG = IdsDeLasNotasDeLaPortadaRequest.class.getSimpleName();

    public Response.Listener<List<String>> listener;

    public Context contexto;

    public IdsDeLasNotasDeLaPortadaRequest(Context context, String url, String requestBody,
                                           Response.Listener<List<String>> listener,
                                           Response.ErrorListener errorListener) {
        // This JsonRequest constructor takes no method argument: Volley picks GET when requestBody
        // is null and POST otherwise.
        super(url, requestBody, listener, errorListener);
        this.contexto = context;
    }

    @Override
    public Response<List<String>> parseNetworkResponse(NetworkResponse response) {
        Response<List<String>> respuesta = null;

        try {
            String jsonString = StreamToStringConverter.convert(response.data);
            List<String> idsDeLasNotas = new DeserializadorDeIdsDeNotasEnPortada().parsearIds(jsonString);

            // Only a successful parse carries a cache entry built from the headers.
            respuesta = Response.success(idsDeLasNotas, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            CustomLog.e(LOG_TAG, "UnsupportedEncodingException en parseNetworkResponse: "
                    + e.getMessage());
            // A null cache entry keeps Volley from caching this failure, so a later request goes
            // to the network again.
            respuesta = Response.success(null, null);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception descargando el listado de ids de notas home: " + e.getMessage());
            respuesta = Response.success(null, null);
        }

        return respuesta;
    }
}
