/*
 * Volley request that parses the response body as a JSON object and turns it into a Galeria
 * through DeserializadorGaleriaJSON. Any failure is reported as an error Response, so the error
 * listener runs instead.
 */
package app.dallevik.activity.api;

import app.dallevik.activity.api.deserializadores.DeserializadorGaleriaJSON;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.Galeria;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

public class GaleriaJSONRequest extends JsonRequest<Galeria> {

    public static final String LOG_TAG = GaleriaJSONRequest.class.getSimpleName();

    /**
     * Kept in its own field because deliverResponse calls it directly with the parsed Galeria.
     */
    public Response.Listener<Galeria> listener;

    public GaleriaJSONRequest(int method, String url, String requestBody, Response.Listener<Galeria> listener,
                              Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.listener = listener;
    }

    @Override
    public Response<Galeria> parseNetworkResponse(NetworkResponse response) {
        Galeria galeria;

        Response<Galeria> respuesta = null;

        try {
            // Decodes with the platform default charset, unlike GaleriaXMLRequest, which uses
            // UTF-8.
            String jsonString =
                    new String(response.data);

            galeria = DeserializadorGaleriaJSON.parseGaleria(new JSONObject(jsonString));
            // The cache headers of the response decide whether Volley caches the result and for
            // how long.
            respuesta = Response.success(galeria, HttpHeaderParser.parseCacheHeaders(response));

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception descargando nota: " + e.getMessage());
            respuesta = Response.error(new VolleyError(e));
        }

        return respuesta;
    }

    @Override
    public void deliverResponse(Galeria response) {
        listener.onResponse(response);
    }
}
