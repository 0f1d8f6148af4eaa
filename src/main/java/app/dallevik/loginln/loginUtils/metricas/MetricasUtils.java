/*
 * Logs "sign_up" and "login" events with method, success flag and message. The instance is read
 * once from the imported LNFirebaseAnalyticsSingleton at class initialisation. If it was null
 * then, every call here throws NullPointerException, since nothing here catches it.
 */
package app.dallevik.loginln.loginUtils.metricas;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dallevik.activity.util.firebase.LNFirebaseAnalyticsSingleton;

public class MetricasUtils {
    public static FirebaseAnalytics mFirebaseAnalytics = LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics();
    public static void medirEventoCrearCuenta(String metodo, String mensaje, boolean exito){
        Bundle data = new Bundle();
        data.putString("method", metodo);
        data.putBoolean("success", exito);
        data.putString("Mensaje", mensaje);
        mFirebaseAnalytics.logEvent("sign_up", data);
    }

    public static void medirEventoLogIn(String metodo, String mensaje, boolean exito){
        Bundle data = new Bundle();
        data.putString("method", metodo);
        data.putBoolean("success", exito);
        data.putString("Mensaje", mensaje);
        mFirebaseAnalytics.logEvent("login", data);
    }
}
