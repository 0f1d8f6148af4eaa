/*
 * Maintains the user's followed items, kept as one dash-separated string that is read and written
 * through PreferenciasLN. actualizarPreferencia checks whether an item is already in that string
 * and passes a follow or unfollow decision to PersonalizacionUtils together with the listener.
 * preferenciaDeUsuarioEliminada rebuilds the string without an item and lowers the stored count.
 */
package app.dallevik.activity.util.Preferencias;

import android.content.Context;

import app.dallevik.activity.api.PersonalizacionUtils;
import app.dallevik.activity.api.SuscripcionDeAcuAPreferenciasListener;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.StringTokenizer;

public class PreferenciasUtils {

    public static final String LOG_TAG = "PreferenciasUtils";

    public static void actualizarPreferencia(Context context, String tipoContenido, String id, SuscripcionDeAcuAPreferenciasListener suscripcionDeAcciAPreferenciasListener) {
        try {

            CustomLog.i(LOG_TAG, "Preferencia_follow Accion:TipoId:" + tipoContenido + "AcumuladoId" + id);
            // With id 42 and type 3 this is -42#3-. Appending a dash to the stored list lets the
            // last token match as well: -42#3-7#1 becomes -42#3-7#1-, which contains it, so
            // isSeguirPalabra is false.
            String palabra = "-" + id + "#" + tipoContenido + "-";


            //Obtengo la actual lista de preferencias de usuario
            String preferencias = PreferenciasLN.obtenerPreferenciasUsuario(context);

            //Se valida sí la preferencia ya existe en la lista.
            boolean isSeguirPalabra = preferencias.concat("-").contains(palabra)?false:true;

            // A non-numeric id or type throws NumberFormatException here. The catch below logs it,
            // and the listener is never handed on.
            PersonalizacionUtils.validarCredencialesLoginYSusbcribirse(context,isSeguirPalabra, Long.parseLong(id), Integer.parseInt(tipoContenido), suscripcionDeAcciAPreferenciasListener);

        } catch (Exception e) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "actualizarPreferencia() " + e.toString());
            CustomLog.i(LOG_TAG,e.toString());
        }
    }

    public static void preferenciaDeUsuarioEliminada(Context context, String tipoContenido, String id) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        if (context != null) {

            //Obtengo la actual lista de preferencias de usuario
            String preferencias = PreferenciasLN.obtenerPreferenciasUsuario(context);

            // Here the type comes first: type 3 and id 42 give 3#42, which is compared to each
            // token ignoring case.
            String palabra = tipoContenido + "#" + id;

            StringBuilder preEliminada = new StringBuilder();

            //Se arma la lista sin la preferencia eliminada
            StringTokenizer tk = new StringTokenizer(preferencias, "-");
            boolean eliminada = false;

            while (tk.hasMoreElements()) {
                String aPreferencia = (String) tk.nextElement();

                //la preferencia no coincide
                if(!aPreferencia.equalsIgnoreCase(palabra)){
                    // Kept tokens are rebuilt each with a leading dash, so -3#42-1#7 without 3#42
                    // becomes -1#7. Empty tokens from doubled dashes are dropped.
                    preEliminada.append("-").append(aPreferencia);
                } else {
                    eliminada = true;
                }
            }

            PreferenciasLN.guardarPreferenciasUsuario(context, preEliminada.toString());
            int count = PreferenciasLN.obtenerPreferenciasUsuarioCount(context);

            // Decremented only when a token was removed.
            if (eliminada) {
                // If the same token appeared twice, both are removed but the count still drops by
                // only one.
                PreferenciasLN.guardarPreferenciasUsuarioCount(context, count - 1);
            }
        } else {
            CustomLog.e(LOG_TAG, "No está atachada el activity");
            crashlytics.log(LOG_TAG + " preferenciaDeUsuarioEliminadaNo está atachada el activity");
        }
    }
}
