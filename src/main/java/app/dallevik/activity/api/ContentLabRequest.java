/*
 * Volley request that parses a response into ItemNota entries for one note. The note id is given
 * to the deserializer together with the body. The deserializer's static context is set just before
 * parsing. The result goes to the stored listener. Encoding, memory and other parse failures
 * become a VolleyError with no cause.
 */
package app.dallevik.activity.api;

import android.content.Context;

import app.dallevik.activity.api.deserializadores.DeserializadorContentLab;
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

public class ContentLabRequest extends JsonRequest<List<ItemNota>> {

    /**
     * The tag comes from SugerenciasAcumuladoRequest's simple name, so this class logs under that
     * name.
     */
    public static final String LOG_TAG = SugerenciasAcumuladoRequest.class.getSimpleName();
    public Context contexto;

    public DeserializadorContentLab deserializador;
    public Response.Listener<List<ItemNota>> listener;
    /**
     * The note id is kept only to be handed to parseAcumuladoContentLab with the response body.
     */
    public String idNota;

    public ContentLabRequest(Context contexto, DeserializadorContentLab deserializador, String idNota, String url, String body, Response.Listener<List<ItemNota>> listener, Response.ErrorListener errorListener) {

        super(url, body, listener, errorListener);
        this.deserializador = deserializador;
        this.contexto = contexto;
        this.listener = listener;
        this.idNota = idNota;

        // With a multiplier of 1 Volley doubles the timeout on each retry, giving 6000, 12000,
        // 24000 and 48000 ms over four attempts.
        int milisegundosEsperar = 6000; // 6 segundos
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(milisegundosEsperar, 3, 1f);
        this.setRetryPolicy(retryPolicy);

    }

    @Override
    public Response<List<ItemNota>> parseNetworkResponse(NetworkResponse response){

        CustomLog.i(LOG_TAG, "Request de acumulado completo, parseando...");

        Response responseStream;

        try {

            String jsonString = StreamToStringConverter.convert(response.data);

            // The context is set statically on DeserializadorContentLab, shared across users of
            // the class, immediately before this request's parse so the parser sees this request's
            // context.
            DeserializadorContentLab.setContext(contexto);
            responseStream = Response.success(deserializador.parseAcumuladoContentLab(jsonString, idNota), HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            CustomLog.e(LOG_TAG, "UnsupportedEncodingException: " + e.getMessage());
            responseStream = Response.error(new VolleyError());
        } catch (OutOfMemoryError e) {
            // Running out of memory on a large body is turned into an error response instead of a
            // crash.
            CustomLog.e(LOG_TAG, "OutOfMemoryError: " + e.getMessage());
            responseStream = Response.error(new VolleyError());
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception: " + e.getMessage());
            responseStream = Response.error(new VolleyError());
        }

        return responseStream;

    }

    @Override
    public void deliverResponse(List<ItemNota> response) {
        if (listener != null)
            listener.onResponse(response);
    }


}
