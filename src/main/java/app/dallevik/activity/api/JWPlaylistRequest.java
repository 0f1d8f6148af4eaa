/*
 * Volley request that turns the raw body into a string with StreamToStringConverter and lets
 * DeserializadorDeJWPlaylist build the list of JWItem. Any failure during conversion or parsing is
 * logged and delivered as a success with a null list, which the listener must check for.
 */
package app.dallevik.activity.api;

import android.content.Context;

import app.dallevik.activity.api.deserializadores.DeserializadorDeJWPlaylist;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.JWItem;
import app.dallevik.activity.util.NetworkResponse.StreamToStringConverter;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Este request descarga una playlist y la deserializa en una lista de JWItem.
 * Ante un error entrega una respuesta exitosa con valor null.
 */
public class JWPlaylistRequest extends JsonRequest<List<JWItem>> {

    public static final String LOG_TAG = JWPlaylistRequest.class.getSimpleName();

    public Response.Listener<List<String>> listener;

    public Context contexto;

    public JWPlaylistRequest(Context context, String url, String requestBody,
                                           Response.Listener<List<JWItem>> listener,
                                           Response.ErrorListener errorListener) {
        // With no method argument, Volley uses GET when requestBody is null and POST otherwise.
        // The listener is passed only to super, which delivers the results.
        super(url, requestBody, listener, errorListener);
        this.contexto = context;
    }

    @Override
    public Response<List<JWItem>> parseNetworkResponse(NetworkResponse response) {
        Response<List<JWItem>> respuesta = null;

        try {
            String jsonString = StreamToStringConverter.convert(response.data);
            List<JWItem> jwPlaylistList = DeserializadorDeJWPlaylist.parseJwPlaylist(jsonString);

            // The cache entry built from the headers lets Volley reuse a parsed playlist.
            respuesta = Response.success(jwPlaylistList, HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            CustomLog.e(LOG_TAG, "UnsupportedEncodingException en parseNetworkResponse: "
                    + e.getMessage());
            // Passing null as the cache entry means these failures are never written to Volley's
            // cache.
            respuesta = Response.success(null, null);

        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception descargando el listado de ids de notas home: " + e.getMessage());
            respuesta = Response.success(null, null);

        }

        return respuesta;
    }
}
