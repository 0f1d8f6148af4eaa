/*
 * Volley request that downloads a JSON feed, turns the body into a list of Nota on the worker
 * thread and hands that list to the success listener. The constructor fixes the retry policy.
 * parseNetworkResponse converts the bytes to text, sets the shared deserializer context and parses
 * the text. deliverResponse then forwards the result. Any failure during parsing is logged and
 * reported to the error listener as an empty VolleyError.
 */
package app.dallevik.activity.api;

import android.content.Context;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.api.deserializadores.DeserializadorAcumulado;
import app.dallevik.activity.api.deserializadores.DeserializadorDeAcumuladoTema;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.NetworkResponse.StreamToStringConverter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class UltimasNoticiasRequest extends JsonRequest<List<Nota>> {
    public Response.Listener<List<Nota>> listener;
    public static final String LOG_TAG = UltimasNoticiasRequest.class.getSimpleName();
    public Context contexto;

    public UltimasNoticiasRequest(Context context, String url,
                                  String jsonRequest,
                                  Response.Listener<List<Nota>> listener,
                                  Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        // Six-second initial timeout and three retries. Volley grows the timeout by timeout ×
        // multiplier on each retry, so with 1.0 the attempts wait 6000, 12000, 24000 and 48000 ms.
        this.setRetryPolicy(new DefaultRetryPolicy(
                6000,
                3,
                1.0F));
        this.contexto = context;
        this.listener = listener;
    }
    /**
     * Runs on a Volley worker thread. On success its result later reaches deliverResponse;
     * otherwise it goes to the error listener.
     */
    @Override
    public Response<List<Nota>> parseNetworkResponse(NetworkResponse response) {
        Response<List<Nota>> mResponse = null;
        CustomLog.i(LOG_TAG, "Request de Ultimas noticias completo, parseando...");
        try {
            String jsonString = StreamToStringConverter.convert(response.data);
            DeserializadorDeAcumuladoTema deserializadorDeAcumuladoTema = new DeserializadorDeAcumuladoTema();
            // The context is a static on DeserializadorAcumulado, so it must be set before
            // parseAcumulado runs. Another request parsing at the same time can replace it.
            DeserializadorAcumulado.setContext(contexto);
            List<Nota> ultimasNoticias = deserializadorDeAcumuladoTema.parseAcumulado(jsonString);
            // The cache headers from the HTTP response decide how long Volley may serve this list
            // from its cache.
            mResponse = Response.success(ultimasNoticias, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            CustomLog.e(LOG_TAG, "UnsupportedEncodingException: " + e.getMessage());
            mResponse = Response.error(new VolleyError());
        } catch (IOException e) {
            CustomLog.e(LOG_TAG, "IOException: " + e.getMessage());
            mResponse = Response.error(new VolleyError());
        } catch (Exception e) {
            // Catches everything else, including runtime errors thrown while parsing, so a
            // malformed body is turned into an error response here.
            CustomLog.e(LOG_TAG, "Exception descargando nota: " + e.getMessage());
            // The original exception survives only in the log; the listener receives a VolleyError
            // with no cause and no network data.
            mResponse = Response.error(new VolleyError());
        }
        return mResponse;
    }

    /**
     * Overrides the base delivery with a null check, so a request built with a null listener drops
     * the result silently.
     */
    @Override
    public void deliverResponse(List<Nota> response) {
        if (listener != null){
            listener.onResponse(response);
        }
    }
}
