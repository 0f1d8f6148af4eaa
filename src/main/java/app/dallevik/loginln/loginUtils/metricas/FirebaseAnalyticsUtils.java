/*
 * Reports screen views, errors, login attempts and user properties to Firebase Analytics. Each
 * method fetches the instance from LNFirebaseAnalyticsSingleton at call time; the single-type
 * import selects the class in app.dallevik.activity.util.firebase over the same-named class in
 * this package. User properties are derived from PreferenciasLogin values, with empty values
 * mapped to "N/A" or "No". setUserPropertyForLogin also caches three of them so
 * setUserPropertyAperturaUsuario can resend them later. Every method wraps its work in a try that
 * catches Exception and logs it.
 */
package app.dallevik.loginln.loginUtils.metricas;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.loginln.loginUtils.preferencias.PreferenciasLogin;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dallevik.activity.util.firebase.LNFirebaseAnalyticsSingleton;

public class FirebaseAnalyticsUtils {

    public static final String LOG_TAG = FirebaseAnalyticsUtils.class.getSimpleName();
    /**
     * Read once when the class initialises; the methods below ask the singleton again on each call
     * instead of using this field.
     */
    public static FirebaseAnalytics mFirebaseAnalytics = LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics();

    /**
     * Sets the current screen name with no class override and logs it at debug level.
     */
    public static void registrarPantallaActual(Activity currentActivity, String screenName) {
        try {
            Bundle bundle;
            bundle = new Bundle();
            bundle.putString("content_type", "");
            bundle.putString("origin", "");

            LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setCurrentScreen(currentActivity, screenName, null /* class override */);

            CustomLog.d (LOG_TAG, "Seteando Firebase current screen: " + screenName);
        } catch (Exception e) {
            CustomLog.e (LOG_TAG, e.getMessage());
        }
    }

    /**
     * Logs a "track_error" event with origin and event_detail parameters. MyExceptionHandler calls
     * it, and so does the catch in loginAttempt. A null analytics instance throws here and is only
     * logged.
     */
    public static void registroError(String origen, String eventDetail) {
        try {
            Bundle bundle;
            bundle = new Bundle();
            bundle.putString("origin", origen);
            bundle.putString("event_detail", eventDetail);

            LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().logEvent("track_error", bundle);

            CustomLog.d(LOG_TAG,"ERROR - " + origen + ": " + eventDetail);
        } catch (Exception e) {
            CustomLog.e (LOG_TAG, e.getMessage());
        }
    }

    /**
     * Derives each property from stored login data. estado maps to Yes or No, and the club detail,
     * id and subscriber type fall back to "N/A" when empty. Any non-empty premium product id or
     * registro value maps to "Yes", so an empty product id sends payUser "No". The properties are
     * sent, and credentialType, payUser and suscriptorType cached, only when the instance is
     * non-null. If a getter returns null, .equals throws and nothing is sent.
     */
    public static void setUserPropertyForLogin(Context context) {
        try{
            String usuarioLogeado   = PreferenciasLogin.obtenerEstado(context) ? "Yes" : "No";
            String credentialType   =  !PreferenciasLogin.obtenerUsuarioDetalleClubLN(context).equals("")
                                        ? PreferenciasLogin.obtenerUsuarioDetalleClubLN(context)
                                        : "N/A";
            String userID           = !PreferenciasLogin.obtenerId(context).equals("") ? PreferenciasLogin.obtenerId(context) : "N/A";
            String payUser          = !PreferenciasLogin.obtenerProductoPremiumId(context).equals("")
                                        ? "Yes"
                                        : "No";
            String suscriptorType   = !PreferenciasLogin.obtenerSuscryptorType(context).equals("")
                                        ? PreferenciasLogin.obtenerSuscryptorType(context)
                                        : "N/A";
            String registerUser     = !PreferenciasLogin.obtenerRegistroUsuario(context).equals("") ? "Yes" : "No";

            if (LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics() != null) {
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserId(userID);
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("usuarioLogeado", usuarioLogeado);
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("suscriptorType", suscriptorType);
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("registerUser", registerUser);
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("payUser", payUser);
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("credentialType", credentialType);
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("userID", userID);

                // Guardo en las preferencias el estado informado a analytics
                PreferenciasLogin.guardarEstadoCredentialTypeForAnalytics(context,credentialType);
                PreferenciasLogin.guardarEstadoPayUserForAnalytics(context,payUser);
                PreferenciasLogin.guardarEstadoSuscryptorTypeForAnalytics(context,suscriptorType);
            }
        } catch (Exception e) {
            CustomLog.e (LOG_TAG, "setUserPropertyForLogin(): " + e.toString());
        }
    }

    /**
     * Updates only usuarioLogeado, so the other properties keep their last values.
     * borrarDatosDeUsuario calls it after setting estado to false.
     */
    public static void setUserPropertyForLogout(Context context) {
        try{
            String usuarioLogeado   = PreferenciasLogin.obtenerEstado(context) ? "Yes" : "No";

            if (LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics() != null) {
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("usuarioLogeado", usuarioLogeado);
            }
        } catch (Exception e) {
            CustomLog.e (LOG_TAG, "setUserPropertyForLogout(): " + e.toString());
        }
    }

    /**
     * Delegates to setUserPropertyForLogin, which repeats the null check, so a registration
     * resends the full login property set.
     */
    public static void setUserPropertyRegistroUsuario(Context context) {
        try{
            if (LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics() != null) {
                setUserPropertyForLogin(context);
            }
        } catch (Exception e) {
            CustomLog.e (LOG_TAG, "setUserPropertyRegistroUsuario(): " + e.toString());
        }
    }

    /**
     * Unlike setUserPropertyForLogin, payUser here carries the premium product id itself rather
     * than "Yes", and falls back to "No" when empty. Only the three subscription properties are
     * sent, and nothing is cached.
     */
    public static void setUserPropertySuscripcionUsuario(Context context) {
        try{
            String credentialType   =  !PreferenciasLogin.obtenerUsuarioDetalleClubLN(context).equals("")
                                        ? PreferenciasLogin.obtenerUsuarioDetalleClubLN(context)
                                        : "N/A";
            String payUser          = !PreferenciasLogin.obtenerProductoPremiumId(context).equals("")
                                        ? PreferenciasLogin.obtenerProductoPremiumId(context)
                                        : "No";
            String suscriptorType   = !PreferenciasLogin.obtenerSuscryptorType(context).equals("")
                                        ? PreferenciasLogin.obtenerSuscryptorType(context)
                                        : "N/A";

            if (LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics() != null) {
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("suscriptorType", suscriptorType);
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("payUser", payUser);
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("credentialType", credentialType);
            }
        } catch (Exception e) {
            CustomLog.e (LOG_TAG, "setUserPropertySuscripcionUsuario(): " + e.toString());
        }
    }

    /**
     * Resends the values cached by setUserPropertyForLogin rather than live login data. When no
     * credential type was cached but the caller says the user is logged in, "N/A" becomes "No"; a
     * logged-out user keeps "N/A".
     */
    public static void setUserPropertyAperturaUsuario(Context context, boolean isUsuarioLogueado) {
        try{
            String credentialType   =  !PreferenciasLogin.obtenerEstadoCredentialTypeForAnalytics(context).equals("")
                                        ? PreferenciasLogin.obtenerEstadoCredentialTypeForAnalytics(context)
                                        : "N/A";
            String payUser          = !PreferenciasLogin.obtenerEstadoPayUserForAnalytics(context).equals("")
                                        ? PreferenciasLogin.obtenerEstadoPayUserForAnalytics(context)
                                        : "No";
            String suscriptorType   = !PreferenciasLogin.obtenerEstadoSuscryptorTypeForAnalytics(context).equals("")
                                        ? PreferenciasLogin.obtenerEstadoSuscryptorTypeForAnalytics(context)
                                        : "N/A";

            if (credentialType.equals("N/A") && isUsuarioLogueado) {
                credentialType = "No";
            }

            if (LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics() != null) {
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("suscriptorType", suscriptorType);
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("payUser", payUser);
                LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().setUserProperty("credentialType", credentialType);
            }
        } catch (Exception e) {
            CustomLog.e (LOG_TAG, "setUserPropertySuscripcionUsuario(): " + e.toString());
        }
    }

    /**
     * Sends a "login_attempt" event with success as the text "true" or "false". A null resultado
     * makes toString throw, so the event is skipped and the failure is both logged and reported
     * through registroError.
     */
    public static void loginAttempt(String nuevoUsuario, String metodo, Boolean resultado, String errorMsg){
        try {
            Bundle bundle;
            bundle = new Bundle();
            bundle.putString("newUser", nuevoUsuario);
            bundle.putString("loginMethod", metodo);
            bundle.putString("success", resultado.toString());
            bundle.putString("errorMessage", errorMsg);

            LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().logEvent("login_attempt", bundle);

            CustomLog.d(LOG_TAG, "Intento de Login: " + metodo);
        }catch (Exception e){
            CustomLog.e (LOG_TAG, e.getMessage());
            registroError(LOG_TAG, "inicioLogin() "+e.toString());
        }
    }

}
