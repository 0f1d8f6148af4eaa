/*
 * Volley request that parses the response body into a list of Autor through the static
 * DeserializadorDeAutores.parseAutores. On success it returns straight away. Encoding, memory and
 * other parse failures are logged and turned into a VolleyError with no cause.
 */
package app.dallevik.activity.api;

import app.dallevik.activity.api.deserializadores.DeserializadorDeAutores;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Autor;
import app.dallevik.activity.util.NetworkResponse.StreamToStringConverter;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class AutoresRequest extends JsonRequest<List<Autor>> {

    public static final String LOG_TAG = AutoresRequest.class.getSimpleName();

    public Response.Listener<List<Autor>> listener;

    public AutoresRequest(String url, String body, Response.Listener<List<Autor>> listener, Response.ErrorListener errorListener) {

        super(url, body, listener, errorListener);
        this.listener = listener;

        // The retry policy matches the other list requests. The timeout doubles on each retry
        // (6000, 12000, 24000, 48000 ms), for up to four attempts.
        int milisegundosEsperar = 6000; // 6 segundos
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(milisegundosEsperar, 3, 1f);
        this.setRetryPolicy(retryPolicy);

    }

    @Override
    public Response<List<Autor>> parseNetworkResponse(NetworkResponse response){

        Response respuesta;
        CustomLog.i(LOG_TAG, "Request de autores completo, parseando...");

        try{

            // Guardo el json de la respuesta
            String jsonString = StreamToStringConverter.convert(response.data);

            // On success the method returns here, so respuesta is only assigned on the failure
            // paths below.
            return Response.success(DeserializadorDeAutores.parseAutores(jsonString), HttpHeaderParser.parseCacheHeaders(response));

        }catch (UnsupportedEncodingException e) {
            CustomLog.e(LOG_TAG, "UnsupportedEncodingException: " + e.getMessage());
            respuesta = Response.error(new VolleyError());
        }catch (OutOfMemoryError e) {
            // An OutOfMemoryError while building the list is reported as a normal request error
            // rather than crashing the worker.
            CustomLog.e(LOG_TAG, "OutOfMemoryError: " + e.getMessage());
            respuesta = Response.error(new VolleyError());
        }catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception: " + e.getMessage());
            respuesta= Response.error(new VolleyError());
        }

        return respuesta;
    }


    @Override
    public void deliverResponse(List<Autor> response) {
        if (listener != null)
            listener.onResponse(response);
    }

}
