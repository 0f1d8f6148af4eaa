/*
 * Volley request that reads a comment collection's JSON and turns its visible-comment count into a
 * display label. Any parse problem still yields a successful response with a null label, so
 * callers must treat null as "no count".
 */
package app.dallevik.activity.api;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.NetworkResponse.StreamToStringConverter;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CantindadComentariosLFRequest extends JsonRequest<String> {

    public static final String LOG_TAG = CantindadComentariosLFRequest.class.getSimpleName();

    public CantindadComentariosLFRequest(String url, String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, body, listener, errorListener);

    }


    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {

        Response respuesta;

        try {

            String jsonString = StreamToStringConverter.convert(response.data);
            // A body that is not valid JSON, or has no count, does not throw here:
            // obtenerCantidadDeComentarios already returns null for these cases.
            String cantidadComentario = obtenerCantidadDeComentarios(jsonString);

            return  Response.success(cantidadComentario, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {

            // The success value below is null and has no cache entry, so the listener's onResponse
            // receives null.
            CustomLog.e(LOG_TAG, "UnsupportedEncodingException en parseNetworkResponse: " + e.getMessage());

            // Tuvo un problema el parseo pero simulo que la respuesta fue exitosa
            respuesta = Response.success(null, null);

        } catch (Exception e) {

            // This catch covers failures other than encoding, such as a runtime exception while
            // converting or reading the body.
            CustomLog.e(LOG_TAG, "Exception descargando el listado de ids de notas home: " + e.getMessage());

            // Tuvo un problema el parseo pero simulo que la respuesta fue exitosa
            respuesta = Response.success(null, null);

        }

        return respuesta;
    }


    /**
     * Reads collectionSettings.numVisible and adds the word. A value of 1 gives "1 Comentario" and
     * 5 gives "5 Comentarios". A missing object or key, or malformed JSON, returns null. A
     * numVisible that cannot be read as a number gives 0, so the label is "0 Comentarios".
     */
    public static String obtenerCantidadDeComentarios(String jsonString) throws JSONException {

        String cantidadComentariosString = null;

        JSONObject dataJson;
        try {

            dataJson = new JSONObject(jsonString);
            JSONObject collectionSettingsJson = dataJson.optJSONObject("collectionSettings");

            if (collectionSettingsJson != null && collectionSettingsJson.has("numVisible")) {

                int cantidadComentarios = collectionSettingsJson.optInt("numVisible");
                // Only exactly 1 takes the singular form; 0 and every other count use the plural.
                if (cantidadComentarios == 1) {
                    cantidadComentariosString = cantidadComentarios + " Comentario";
                } else {
                    cantidadComentariosString = cantidadComentarios + " Comentarios";
                }

            }

        } catch (JSONException ex) {
            CustomLog.e(LOG_TAG, ex.toString());
        }

        return cantidadComentariosString;
    }



}
