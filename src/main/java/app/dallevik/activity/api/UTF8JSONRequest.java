/*
 * Volley request that returns the response body as a JSONObject, always decoding it as UTF-8. A
 * body that is not a JSON object becomes an error response carrying the cause.
 */
package app.dallevik.activity.api;

import app.dallevik.activity.log.CustomLog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class UTF8JSONRequest extends JsonRequest<JSONObject> {
    public static final String LOG_TAG = UTF8JSONRequest.class.getSimpleName();

    public UTF8JSONRequest(String url, String requestBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, requestBody, listener, errorListener);
        // Uses a 6000 ms starting timeout with 3 retries, and the timeout doubles on each retry.
        setRetryPolicy(new DefaultRetryPolicy(6000, 3, 1.0f));
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        Response<JSONObject> respuesta;

        try {
            // The Content-Type charset is not consulted, so a body in another charset may decode
            // to the wrong characters.
            String json = new String(response.data, StandardCharsets.UTF_8);
            // A top-level JSON array or malformed text throws here and is caught below.
            JSONObject jsonObject = new JSONObject(json);

            respuesta = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // The returned Response.error carries the cause.
            CustomLog.e(LOG_TAG, "Exception descargando nota: " + e.getMessage());
            respuesta = Response.error(new VolleyError(e));
        }

        return respuesta;
    }
}
