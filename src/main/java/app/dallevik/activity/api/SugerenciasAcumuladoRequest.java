/*
 * Volley request for the accumulated suggestions feed. The body is converted to a string, parsed
 * into ItemNota items by the injected DeserializadorDeSugerenciasAcumulado, and delivered to the
 * listener. Any failure, including running out of memory while parsing, is logged and ends as an
 * error response.
 */
package app.dallevik.activity.api;

import android.content.Context;

import app.dallevik.activity.api.deserializadores.DeserializadorDeSugerenciasAcumulado;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemNota;
import app.dallevik.activity.util.NetworkResponse.StreamToStringConverter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class SugerenciasAcumuladoRequest extends JsonRequest<List<ItemNota>> {

    public DeserializadorDeSugerenciasAcumulado deserializador;
    public static final String LOG_TAG = SugerenciasAcumuladoRequest.class.getSimpleName();
    public Response.Listener<List<ItemNota>> listener;
    public Context contexto;

    public SugerenciasAcumuladoRequest(Context contexto, DeserializadorDeSugerenciasAcumulado deserializadorDeSugerenciasAcumulado, String url, String requestBody, Response.Listener<List<ItemNota>> listener, Response.ErrorListener errorListener) {
        // No method is passed, so JsonRequest uses GET for a null requestBody;
        // PersonalizacionUtils passes null.
        super(url, requestBody, listener, errorListener);
        this.deserializador = deserializadorDeSugerenciasAcumulado;
        this.contexto = contexto;
        this.listener = listener;
        // Retries as NotaRequest does: a 6000 ms starting timeout, 3 retries, and a doubling
        // timeout.
        setRetryPolicy(new DefaultRetryPolicy(6000, 3, 1.0f));
    }

    @Override
    public com.android.volley.Response<java.util.List<ItemNota>> parseNetworkResponse(NetworkResponse response) {

        Response<List<ItemNota>> respuesta;
        CustomLog.i(LOG_TAG, "Request de acumulado completo, parseando...");
        try {
            String json = StreamToStringConverter.convert(response.data);


            //esto debe ser seteado antes de hacer parse de items. SIEMPRE
            DeserializadorDeSugerenciasAcumulado.setContext(contexto);

            // Runs on Volley's worker thread, so parsing a large feed does not block the main
            // thread.
            List<ItemNota> items = deserializador.parseAcumulado(json);

            respuesta = com.android.volley.Response.success(items, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            CustomLog.e(LOG_TAG, "UnsupportedEncodingException: " + e.getMessage());
            respuesta = com.android.volley.Response.error(new VolleyError());
        } catch (java.lang.OutOfMemoryError oomErr) {

            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to become
            // an error response instead of escaping.
            CustomLog.e(LOG_TAG, "OutOfMemoryError: " + oomErr.getMessage());
            respuesta = com.android.volley.Response.error(new VolleyError());

        } catch (Exception e) {

            CustomLog.e(LOG_TAG, "Exception: " + e.getMessage());
            // All three catches return a VolleyError without its cause, so the listener cannot
            // tell them apart; only the log line differs.
            respuesta = com.android.volley.Response.error(new VolleyError());

        }

        return respuesta;
    }

    @Override
    public void deliverResponse(List<ItemNota> response) {
        // Delivers the items only when a listener was given.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
