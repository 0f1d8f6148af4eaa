/*
 * Volley request used for the paywall access state carried in the response headers; the body is
 * never read. The result is a SignInHeaders built from X-Apw-Access-Object. A paywall cookie from
 * Set-Cookie is stored only when the response is authorized and no user is logged in. Like
 * NotaRequest, it sends the login and stored paywall cookies, rebuilt from preferences through the
 * context on each getHeaders call.
 */
package app.dallevik.activity.api;

import android.content.Context;

import app.dallevik.activity.log.CustomLog;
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

import java.util.HashMap;
import java.util.Map;

public class PayWallRequest extends JsonRequest<SignInHeaders> {
    public static final String LOG_TAG = PayWallRequest.class.getSimpleName();

    public Response.Listener<SignInHeaders> listener;
    public final String url;
    public Context context;
    public FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    public PayWallRequest(Context context, int method, String url, String requestBody,
                          Response.Listener<SignInHeaders> listener,
                          Response.ErrorListener errorListener) {

        super(method, url, requestBody, listener, errorListener);
        this.listener = listener;
        this.url = url;
        this.context = context;
        // Uses the same retry policy as NotaRequest: a 6000 ms starting timeout and 3 retries,
        // with the timeout doubling each time (6, 12, 24, 48 s).
        setRetryPolicy(new DefaultRetryPolicy(6000, 3, 1.0f));

    }

    @Override
    public Response<SignInHeaders> parseNetworkResponse(NetworkResponse response) {

        Response<SignInHeaders> result = null;

        try {

            String sCookie = response.headers.get("Set-Cookie");
            SignInHeaders signInHeaders = new SignInHeaders(response.headers);

            // If the access header is missing or unparsable, getAccessObject is null and this call
            // throws, so that response ends in the catch as an error.
            CustomLog.i("VARNISH_HEADER",signInHeaders.getAccessObject().toString());

            // All four conditions must hold. For example, a Set-Cookie containing apw_aac_0 with
            // "authorized":true is stored for a logged-out user, but ignored once the user is
            // logged in.
            if (sCookie != null && !sCookie.equals("")
                    && (signInHeaders.isAuthorized()
                    && !PreferenciasLogin.obtenerEstado(context))
                    && sCookie.contains("apw_aac_0")) {
                PreferenciasPayWall.guardarCookies(context, sCookie);
            }


            // Cache headers come from the response, so Volley can cache the result according to
            // them.
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            result = Response.success(signInHeaders, entry);

        } catch (Exception e) {
            // On failure the returned result is an error response, so the cause reaches the error
            // listener once, through Volley's normal delivery.
            crashlytics.log("Exception en parseNetworkResponse de NotaRequest: " + e.getMessage() + ". " + url);

            CustomLog.e(LOG_TAG, "Exception descargando nota: " + e.getMessage());

            result = Response.error(new VolleyError(e));
        }

        return result;
    }

    @Override
    public void deliverResponse(SignInHeaders response) {
        // Delivers the headers only when a listener was given.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", armarCookies());
        headers.put("X-Is-Mobile-App", "1");
        return headers;
    }

    /**
     * Builds the same string as NotaRequest: the login cookie when logged in, and the stored
     * paywall cookies appended in every case.
     */
    private String armarCookies() {
        String cookies = "";

        if (PreferenciasLogin.obtenerEstado(context)) {
            String cookieLoginUsuario = "usuario%5Fid=" + PreferenciasLogin.obtenerId(context) + "&" +
                    "usuario_facebook_id=" + PreferenciasLogin.obtenerUsuarioFBid(context) + "&" +
                    "usuario_gmail_id=" + PreferenciasLogin.obtenerUsuarioGMAILid(context);

            String cookieLogin = "cookieLogin=" + cookieLoginUsuario +
                    ";usuario%5Fdetalle%5Fguid={" + PreferenciasLogin.obtenerToken(context) + "};";

            cookies = cookieLogin;

        }

        cookies += PreferenciasPayWall.obtenerCookies(context);

        return cookies;
    }
}
