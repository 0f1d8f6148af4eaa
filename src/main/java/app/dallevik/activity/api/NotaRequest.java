/*
 * Volley request that downloads one note, sends the user's login and paywall cookies with it, and
 * parses the body into a Nota. parseNetworkResponse reads the body through obtenerJson and
 * deserializes it together with the note's URL. When the "signwall" feature is on, it also stores
 * any paywall cookie from Set-Cookie and attaches the parsed access headers to the note.
 * getHeaders rebuilds the Cookie header from preferences each time it is called, so a cookie saved
 * from one response is sent on later requests. Parsing runs on Volley's worker thread, and
 * deliverResponse passes the note to the listener on delivery.
 */
package app.dallevik.activity.api;

import android.content.Context;

import app.dallevik.activity.Nota.model.Nota;
import app.dallevik.activity.Nota.model.deserializadores.DeserializadorDeNota;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.NetworkResponse.StreamToStringConverter;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;
import app.dallevik.activity.util.Preferencias.PreferenciasPayWall;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class NotaRequest extends JsonRequest<Nota> {
    public static final String LOG_TAG = NotaRequest.class.getSimpleName();

    public Response.Listener<Nota> listener;
    public final String url;
    public Context context;
    /**
     * Used only in the catch block, to record the failure message together with the note URL.
     */
    public FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();


    public NotaRequest(Context context, int method, String url, String requestBody, Response.Listener<Nota> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        this.listener = listener;
        this.url = url;
        this.context = context;
        // Starts with a 6000 ms timeout and allows up to 3 retries. DefaultRetryPolicy adds
        // timeout × 1.0 on each retry, so the four attempts time out at 6, 12, 24 and 48 s.
        setRetryPolicy(new DefaultRetryPolicy(6000, 3, 1.0f));
    }

    @Override
    public Response<Nota> parseNetworkResponse(NetworkResponse response) {

        Response<Nota> respuesta = null;

        try {
            // Passing false reads the network body; true would load the bundled template asset
            // instead.
            String json = obtenerJson(false, response);

            DeserializadorDeNota deserializadorDeNota = new DeserializadorDeNota();

            Nota nota = deserializadorDeNota.parseNota(json, url);

            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);

            // Cookie saving and SignInHeaders run only while the signwall feature flag is on;
            // otherwise setSignInHeaders is never called on the note.
            if (PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(context, "signwall")) {

                String sCookie = response.headers.get("Set-Cookie");
                SignInHeaders signInHeaders = new SignInHeaders(response.headers);

                // A cookie is saved only when it is non-empty and contains apw_aac_0; any other
                // response leaves the stored paywall cookies unchanged.
                if (sCookie != null && !sCookie.equals("") && sCookie.contains("apw_aac_0")) {
                    PreferenciasPayWall.guardarCookies(context, sCookie);
                }
                // If the response has no parsable X-Apw-Access-Object header, the attached headers
                // hold a null access object, and their getters return false, 0 or "".
                nota.setSignInHeaders(signInHeaders);
            }

            respuesta = Response.success(nota, entry);
        } catch (Exception e) {

            // On failure, the error listener is given the cause.
            respuesta = Response.error(new VolleyError(e));

            crashlytics.log("Exception en parseNetworkResponse de NotaRequest: " + e.getMessage() + ". " + url);

            CustomLog.e(LOG_TAG, "Exception descargando nota: " + e.getMessage());
        }

        return respuesta;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Volley reads these headers when it sends the request, so the cookies match the
        // preferences at that moment.
        headers.put("Cookie", armarCookies());
        headers.put("X-Is-Mobile-App", "1");
        return headers;
    }

    private String armarCookies() {
        String cookies = "";

        // When logged in, the login cookie comes first. For example, id 7, Facebook id a, Gmail id
        // b and token t give
        // "cookieLogin=usuario%5Fid=7&usuario_facebook_id=a&usuario_gmail_id=b;usuario%5Fdetalle%5Fguid={t};",
        // followed by the stored paywall cookies.
        if (PreferenciasLogin.obtenerEstado(context)) {
            String cookieLoginUsuario = "usuario%5Fid=" + PreferenciasLogin.obtenerId(context) + "&" +
                    "usuario_facebook_id=" + PreferenciasLogin.obtenerUsuarioFBid(context) + "&" +
                    "usuario_gmail_id=" + PreferenciasLogin.obtenerUsuarioGMAILid(context);

            String cookieLogin = "cookieLogin=" + cookieLoginUsuario +
                    ";usuario%5Fdetalle%5Fguid={" + PreferenciasLogin.obtenerToken(context) + "};";

            cookies = cookieLogin;

            // No separator is added here; the stored paywall string follows the trailing ";"
            // directly.
            cookies += PreferenciasPayWall.obtenerCookies(context);

        } else {
            // When logged out, only the stored paywall cookies are sent, which may be an empty
            // string.
            cookies += PreferenciasPayWall.obtenerCookies(context);
        }

        return cookies;
    }

    @Override
    public void deliverResponse(Nota response) {
        // Runs on delivery after a successful parse; if the listener is null, the note is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    /**
     * Throws an unchecked exception if reading fails, so the caller reports the error once.
     */
    private String obtenerJson(boolean getTestJson, NetworkResponse response) {
        String json = null;

        try {
            // The test branch loads a template note from the app's assets and ignores the network
            // response.
            if (getTestJson) {
                InputStream in = context.getAssets().open("JsonNotaTemplateFotoGaleria.json");
                int size = in.available();
                byte[] buffer = new byte[size];
                in.read(buffer);
                in.close();
                json = new String(buffer, StandardCharsets.UTF_8);
            } else {
                json = StreamToStringConverter.convert(response.data);
            }

        } catch (UnsupportedEncodingException e) {
            CustomLog.e(LOG_TAG, "UnsupportedEncodingException en parseNetworkResponse: " + e.getMessage());
            // Rethrown unchecked so the catch in parseNetworkResponse turns it into an error
            // response.
            throw new RuntimeException(e);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "Exception en parseNetworkResponse: " + e.getMessage());
            throw new RuntimeException(e);
        }

        return json;
    }
}
