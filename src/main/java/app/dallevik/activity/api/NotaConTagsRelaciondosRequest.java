/*
 * Volley request that fetches a note's related tags. The response bytes are decoded as UTF-8 and
 * handed to DeserializadorDeTagsRelacionados, which builds the Nota that goes to the listener. Any
 * failure during parsing is logged and becomes an error response.
 */
package app.dallevik.activity.api;

import android.content.Context;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.api.deserializadores.DeserializadorDeTagsRelacionados;
import app.dallevik.activity.log.CustomLog;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.nio.charset.StandardCharsets;

/**
 * Traemos los tags relacionados de una nota
 *
 */

public class NotaConTagsRelaciondosRequest extends JsonRequest<Nota> {
    public static final String LOG_TAG = NotaConTagsRelaciondosRequest.class.getSimpleName();
    public Context contexto;

    public NotaConTagsRelaciondosRequest(Context contexto,String url, String requestBody, Response.Listener<Nota> listener, Response.ErrorListener errorListener) {
        // No HTTP method is passed, so Volley's JsonRequest uses GET when requestBody is null and
        // POST otherwise.
        super(url, requestBody, listener, errorListener);
        this.contexto = contexto;
    }

    @Override
    public Response<Nota> parseNetworkResponse(NetworkResponse response) {
        Response<Nota> respuesta;

        try {
            String json = new String(response.data, StandardCharsets.UTF_8);
            // The deserializer gets its context through a static setter, so the context is set
            // again right before every parse.
            DeserializadorDeTagsRelacionados.setContext(this.contexto);
            respuesta = Response.success( DeserializadorDeTagsRelacionados.parseTagsRelacionados(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en parseNetworkResponse: " + e.getMessage());
            // The VolleyError is built without the caught exception, so the error listener
            // receives no cause; only the log line keeps the message.
            respuesta = Response.error(new VolleyError());
        }

        return respuesta;
    }
}
