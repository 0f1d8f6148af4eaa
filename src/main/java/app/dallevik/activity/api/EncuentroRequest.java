/*
 * Builds a Volley request whose body is a JSON array wrapped in a script call.
 * parseNetworkResponse unwraps and decodes the body, then passes the array's first element to the
 * Encuentro given at construction, which builds the delivered value. The result reaches the
 * listener passed to the super constructor.
 */
package app.dallevik.activity.api;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import app.dallevik.activity.model.encuentros.Encuentro;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

public class EncuentroRequest extends JsonRequest<Encuentro> {

    public static final String LOG_TAG = EncuentroRequest.class.getSimpleName();

    /**
     * parsearTablero on this instance builds the result, so it must be non-null whenever the
     * payload has an "encuentro" entry.
     */
    public final Encuentro encuentro;

    public EncuentroRequest(int method, String url, String requestBody, Encuentro
            encuentro, Response.Listener<Encuentro> listener, Response.ErrorListener errorListener) {

        super(method, url, requestBody, listener, errorListener);
        this.encuentro = encuentro;
    }

    @Override
    public Response<Encuentro> parseNetworkResponse(NetworkResponse response) {
        Response<Encuentro> responseEncuentro = null;

        try {
            String json = new String(response.data, StandardCharsets.UTF_8);

            // La respuesta viene envuelta en "procesarTablero(...)"
            json = json.replace("procesarTablero(", "");
            // Drops the last character, which is the wrapper's closing parenthesis, then appends a
            // brace. An empty body makes substring throw, and that becomes an error Response.
            json = json.substring(0, json.length() - 1);
            json = json.concat("}");
            // Html.fromHtml turns HTML entities in the text into characters before JSON parsing.
            Spanned spanned = Html.fromHtml(json);
            json = String.valueOf(spanned);

            JSONArray arr = new JSONArray(json);

            // An empty array, or a first element without "encuentro", yields a success holding
            // null, so the listener must check for null.
            responseEncuentro = Response.success(arr.length() > 0 &&arr.getJSONObject(0) !=null
                            && arr.getJSONObject(0).has("encuentro")
                            ? encuentro.parsearTablero(arr.getJSONObject(0))
                            : null,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Failures are returned as an error Response, which Volley delivers to the error
            // listener.
            responseEncuentro = Response.error(new VolleyError(e));
            Log.e(LOG_TAG, "VolleyError descargando el Tablero: " + e.getMessage());
        }

        return responseEncuentro;
    }
}
