/*
 * Static helpers for personalized content. Requests share one Volley queue, created lazily from
 * the application context. A relogin check renews the stored session or sends the user to the
 * login screen when renewal fails. Three downloads (the suggestions feed, content-lab promos and
 * club promos) each wrap a request, forward its result or error to a
 * SugerenciaAcumuladoAPIListener, and enqueue it on that queue. The queue field is the only shared
 * state.
 */
package app.dallevik.activity.api;

import android.content.Context;
import android.content.Intent;

import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.api.deserializadores.DeserializadorClubDalleVik;
import app.dallevik.activity.api.deserializadores.DeserializadorContentLab;
import app.dallevik.activity.api.deserializadores.DeserializadorDeSugerenciasAcumulado;
import app.dallevik.activity.api.login.APICallbackConToken;
import app.dallevik.activity.api.login.LoginAPI;
import app.dallevik.activity.api.login.respuestas.RespuestaRelogin;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.ItemNota;
import app.dallevik.activity.util.LoginUtils;
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades;
import app.dallevik.activity.util.Preferencias.PreferenciasLogin;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.List;

public class PersonalizacionUtils {

    /**
     * 60 × 1000 = 60000 milliseconds.
     */
    public static final long ONE_MINUTE = 60 * 1000;

    public static final String LOG_TAG = PersonalizacionUtils.class.getSimpleName();

    // One queue for the requests that no screen's stop cancels (the shared SingletonRequestQueue is
    // cancelled in BaseActivity.onStop); DalleVikAPI and the note's comment count use it too.
    private static RequestQueue colaDePeticiones;

    /**
     * Synchronized so that two first calls made at the same time create only one queue.
     */
    public static synchronized RequestQueue obtenerColaDePeticiones(Context contexto) {
        if (colaDePeticiones == null) {
            colaDePeticiones = Volley.newRequestQueue(contexto.getApplicationContext());
        }
        return colaDePeticiones;
    }

    /* Valida si es necesario hacer un nuevo login y, si lo es, intenta reloguear */
    public static void validarCredencialesLoginYSusbcribirse(final Context contexto,
                                                             boolean isUpdate,
                                                             final long tiempoActualizadoDePreferencia,
                                                             final int videoId,
                                                             final SuscripcionDeAcuAPreferenciasListener listener) {
        // Nothing happens unless LoginUtils reports that a relogin is due and the
        // relogin_timestamp feature flag is on.
        if (LoginUtils.validarSiHayQueReloguear(contexto)) {
            if(PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(contexto, "relogin_timestamp")) {

                // Sends the stored token, X value and user name; the outcome arrives later through
                // the callback.
                LoginAPI.getInstance().relogin(PreferenciasLogin.obtenerToken(contexto), PreferenciasLogin.obtenerXValue(contexto), PreferenciasLogin.obtenerUsuarioUsuario(contexto), new APICallbackConToken<RespuestaRelogin>() {
                    @Override
                    public void exito(RespuestaRelogin respuesta, String usuario, String token) {

                        // On success, parsear stores the session using the returned user and
                        // token. A refused relogin or a failed call opens the login screen, while
                        // a lack of connection is only logged and leaves the session as it was.
                        if (respuesta.success()) {
                            respuesta.parsear(contexto, usuario, token);
                        } else {
                            irAPantallaDeLogin(contexto);
                        }
                    }

                    @Override
                    public void error() {
                        irAPantallaDeLogin(contexto);
                        CustomLog.e(LOG_TAG, "error(): validarCredencialesLoginYSusbcribirse()");
                    }

                    @Override
                    public void noHayConexion() {
                        CustomLog.e(LOG_TAG, "noHayConexion(): validarCredencialesLoginYSusbcribirse()");
                    }
                });
            }
        }
    }

    /* pide al usuario que haga login. */
    public static void irAPantallaDeLogin(Context contexto) {

        try {

            // The login activity is looked up by class name at run time. If the class is missing
            // or the context is not a BaseActivity, the exception is caught and only logged. The
            // result returns to that activity with request code 110.
            Intent intent = new Intent(contexto, Class.forName("app.dallevik.loginln.LoginView.LoginActivities.LoginActivity"));
            intent.putExtra("KEY_VOLVER_ACTIVITY_ANTERIOR", true);
            ((BaseActivity) contexto).startActivityForResult(intent, 110);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, "irAPantallaDeLogin()");
        }
    }


    public static void descargarAcumuladoDeSugerencias(Context contexto, DeserializadorDeSugerenciasAcumulado deserializadorDeSugerenciasAcumulado, String url, final SugerenciaAcumuladoAPIListener listener) {

        // requestBody is null, so the request is sent as GET.
        Request<List<ItemNota>> jsonRequest = new SugerenciasAcumuladoRequest(contexto, deserializadorDeSugerenciasAcumulado, url, null, new Response.Listener<List<ItemNota>>() {
            @Override
            public void onResponse(List<ItemNota> response) {

                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });

        // Caching is enabled, so Volley can answer from its cache using the headers that the
        // request parses.
        jsonRequest.setShouldCache(true);
        // A single shared RequestQueue is built on the application context, so the queue does not
        // hold on to an activity.
        obtenerColaDePeticiones(contexto).add(jsonRequest);
        CustomLog.i(LOG_TAG, "Obteniendo el JSON de Acumulado desde: " + url);
    }

    public static void descargarContentLab(Context contexto, String url, DeserializadorContentLab deserializadorContentLab, final SugerenciaAcumuladoAPIListener listener) {

        // Receives both the caller's url and the fixed DalleVikAPI.JSON_CONTENT_LAB_PROMO_URL.
        Request<List<ItemNota>> jsonRequest = new ContentLabRequest(contexto, deserializadorContentLab, url, DalleVikAPI.JSON_CONTENT_LAB_PROMO_URL, null, new Response.Listener<List<ItemNota>>() {
            @Override
            public void onResponse(List<ItemNota> response) {

                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });

        jsonRequest.setShouldCache(true);
        obtenerColaDePeticiones(contexto).add(jsonRequest);
        CustomLog.i(LOG_TAG, "Obteniendo el JSON de Acumulado desde: ");
    }


    public static void descargarClubDalleVik(Context contexto, DeserializadorClubDalleVik deserializadorClubDalleVik, final SugerenciaAcumuladoAPIListener listener) {

        // Club promos always come from DalleVikAPI.JSON_CLUB_LN_PROMO_URL; the caller supplies no
        // URL.
        Request<List<ItemNota>> jsonRequest = new ClubDalleVikRequest(contexto, deserializadorClubDalleVik, DalleVikAPI.JSON_CLUB_LN_PROMO_URL, null, new Response.Listener<List<ItemNota>>() {
            @Override
            public void onResponse(List<ItemNota> response) {

                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });

        jsonRequest.setShouldCache(true);
        obtenerColaDePeticiones(contexto).add(jsonRequest);
        CustomLog.i(LOG_TAG, "Obteniendo el JSON de Acumulado desde: ");
    }

}
