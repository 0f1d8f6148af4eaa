/*
 * Volley request that decodes the body as UTF-8 text and passes it to DeserializadorGaleriaXML to
 * build a Galeria. Although the class extends JsonRequest, no JSON parsing happens here. Parsing
 * runs in parseNetworkResponse, and deliverResponse hands the result to the stored listener.
 */
package app.dallevik.activity.api;

import app.dallevik.activity.api.deserializadores.DeserializadorGaleriaXML;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Galeria;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class GaleriaXMLRequest extends JsonRequest<Galeria> {

    public static final String LOG_TAG = GaleriaXMLRequest.class.getSimpleName();

    /**
     * The same listener given to super, kept so deliverResponse can call it directly.
     */
    public Response.Listener<Galeria> listener;

    public GaleriaXMLRequest(int method, String url, String requestBody, Response.Listener<Galeria> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.listener = listener;
    }

    @Override
    public Response<Galeria> parseNetworkResponse(NetworkResponse response) {
        Galeria galeria;

        Response<Galeria> respuesta = null;

        try {
            String jsonString =
                    new String(response.data, StandardCharsets.UTF_8);

            // A new deserializer is created for each response, so no parser state carries over
            // between requests.
            galeria = new DeserializadorGaleriaXML().parse(jsonString);
            // A success carries cache metadata parsed from the response headers.
            respuesta = Response.success(galeria, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            CustomLog.e(LOG_TAG, "UnsupportedEncodingException en parseNetworkResponse: " + e.getMessage());
            // Every failure path logs the error and returns it as an error Response.
            respuesta = Response.error(new VolleyError(e));
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception descargando nota: " + e.getMessage());
            respuesta = Response.error(new VolleyError(e));
        }

        return respuesta;
    }

    @Override
    public void deliverResponse(Galeria response) {
        // Volley calls this only for a success Response, on its delivery thread, which is the main
        // thread by default.
        listener.onResponse(response);
    }
}
