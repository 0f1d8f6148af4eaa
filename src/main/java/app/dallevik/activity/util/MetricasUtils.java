/*
 * Sends usage events to Firebase Analytics. Each public method builds a Bundle, mostly through
 * datos with its id, content type, origin and url slots, and passes it with an event name to
 * medir. Any exception while sending is written to the log instead of reaching the caller.
 */
package app.dallevik.activity.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.firebase.LNFirebaseAnalyticsSingleton;

/**
 * Eventos de uso enviados a Firebase Analytics. Un evento que no se puede enviar solo se registra
 * en el log.
 */
public class MetricasUtils {

    public static final String LOG_TAG = MetricasUtils.class.getSimpleName();

    /**
     * The event name goes into the log message, so a failed event can be identified.
     */
    private static void medir(String evento, Bundle datos) {
        try {
            LNFirebaseAnalyticsSingleton.getmFirebaseAnalytics().logEvent(evento, datos);
        } catch (Exception e) {
            CustomLog.e(LOG_TAG, evento + ": " + e);
        }
    }

    /**
     * Slots come in a fixed order: item id, content type, origin, then a plain "url" key. Some
     * callers put other values into these slots.
     */
    private static Bundle datos(String id, String tipo, String origen, String url) {
        Bundle datos = new Bundle();
        datos.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        datos.putString(FirebaseAnalytics.Param.CONTENT_TYPE, tipo);
        datos.putString(FirebaseAnalytics.Param.ORIGIN, origen);
        datos.putString("url", url);
        return datos;
    }

    public static void medirEventoView(String id, String vista, String origen, String url) {
        medir("view", datos(id, vista, origen, url));
    }

    public static void medirEventoDeepLink(String id, String tipo, String origen, String url) {
        medir("deep_link", datos(id, tipo, origen, url));
    }

    /**
     * The slots are remapped here: the title goes in item id, the section in content type and the
     * package in origin.
     */
    public static void medirEventoCompartir(String url, String titulo, String paquete, String seccion) {
        medir(FirebaseAnalytics.Event.SHARE, datos(titulo, seccion, paquete, url));
    }

    /**
     * The user id travels in the origin slot and url is empty; nickname is added as an extra key.
     */
    public static void medirEventoNuevoComentario(String idUsuario, String nickname, String idColeccion, String tipo) {
        Bundle datos = datos(idColeccion, tipo, idUsuario, "");
        datos.putString("nickname", nickname);
        medir("comentario", datos);
    }

    /**
     * Uses its own Bundle, without the id, content type and url slots.
     */
    public static void medirEventoCrash(String origen, String metodo, String error) {
        Bundle datos = new Bundle();
        datos.putString(FirebaseAnalytics.Param.ORIGIN, origen);
        datos.putString("method", metodo);
        datos.putString("event_detail", error);
        medir("crash", datos);
    }

    public static void medirEventoAbrirGaleria(int cantidadImagenes) {
        Bundle datos = new Bundle();
        datos.putInt(FirebaseAnalytics.Param.QUANTITY, cantidadImagenes);
        medir("abrir_galeria", datos);
    }

    public static void medirEventoCalificaApp() {
        medir("califica_app", new Bundle());
    }

    public static void medirEventoReproducirVideoJW() {
        medir("reproducir_video_jw", new Bundle());
    }
}
