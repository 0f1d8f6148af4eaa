/*
 * Volley request that unwraps a control-code response into plain JSON and returns the "valor"
 * field of the first array element. An empty array yields an empty string. Any failure is returned
 * as a VolleyError that keeps the cause. The HTTP method is chosen by the caller, unlike the other
 * requests here.
 */
package app.dallevik.activity.api;

import android.text.Html;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

public class CodigoDeControlRequest extends JsonRequest<String> {

    public static final String LOG_TAG = EncuentroRequest.class.getSimpleName();

    public CodigoDeControlRequest(int method, String url, String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {

        String codigo = "";
        try {
            String jsonCodigos = new String(response.data, StandardCharsets.UTF_8);

            // The text is unwrapped step by step: the "procesarCC(" prefix is removed, the last
            // character is cut off, a closing brace is appended, and HTML entities are decoded
            // before the text is parsed as a JSON array.
            jsonCodigos = jsonCodigos.replace("procesarCC(", "");
            jsonCodigos = jsonCodigos.substring(0, jsonCodigos.length() - 1);
            jsonCodigos = jsonCodigos.concat("}");
            jsonCodigos = String.valueOf(Html.fromHtml(jsonCodigos));
            JSONArray json = new JSONArray(jsonCodigos);
            // An empty array leaves codigo as the empty string, which is still delivered as a
            // success.
            if (json.length() > 0) {
                codigo = json.getJSONObject(0).getString("valor");
            }

            return Response.success(codigo, HttpHeaderParser.parseCacheHeaders(response));

        } catch (Exception e) {

            // Every failure, from string surgery to JSON parsing, ends here, and the original
            // exception is kept inside the VolleyError.
            Log.e(LOG_TAG, "Exception descargando el Código de Control: " + e.getMessage());
            return Response.error(new VolleyError(e));

        }
    }



}
