/*
 * Static accessors that store notification settings in one named preference store through the
 * Preferencias helper. The settings are the topic list, the endpoint token, the AMAZON_ARN string,
 * per-subscription flags, first-install and club-notification flags, and two subscriber-news
 * status strings. Each getter reads the same key that its paired setter writes, so the only
 * ordering needed is to write a value before expecting to read it back. The topic list is the only
 * non-scalar value; it is kept as a JSON string that Gson produces and parses.
 */
package app.dallevik.activity.notificaciones.utils.preferencias;

import android.content.Context;

import app.dallevik.activity.notificaciones.model.TopicoNotificaciones;
import app.dallevik.clublanacion.utils.Preferencias;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PreferenciasNotificaciones extends Preferencias {

    /**
     * These are keys within the NOMBRE_PREFERENCIAS store. Subscription ids passed to
     * guardarEstadoSuscripcion also become keys in the same store.
     */
    public static final String TOPICOS_SNS = "TOPICOS_SNS";
    public static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_NOTIFICACIONES_EDRANS";
    public static final String ENDPOINT_TOKEN = "ENDPOINT_TOKEN";
    public static final String PRIMERA_INSTALACION = "PRIMERA_INSTALACION";
    public static final String NOTIFICATIONS_CLUB_ACTIVE = "NOTIFICATIONS_CLUB_ACTIVE";
    public static final String AMAZON_ARN = "AMAZON_ARN";
    public static final String SUBSCRIBER_NEWS = "SUBSCRIBER_NEWS";
    public static final String SUBSCRIBER_NEWS_INITIAL_STATE = "SUBSCRIBER_NEWS_INITIAL_STATE";

    /**
     * Returns a new empty list when the stored JSON string is empty; otherwise it deserializes the
     * string into TopicoNotificaciones objects.
     */
    public static List<TopicoNotificaciones> obtenerTopicos(Context context) {

        List<TopicoNotificaciones> topicoLista = new ArrayList<>();
        String listaJson = Preferencias.Companion.obtenerString(NOMBRE_PREFERENCIAS, context, TOPICOS_SNS);

        if (!listaJson.isEmpty()) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type at runtime. Gson
            // needs it to build TopicoNotificaciones items rather than untyped maps.
            Type listaTipo = new TypeToken<List<TopicoNotificaciones>>() {
            }.getType();
            topicoLista = gson.fromJson(listaJson, listaTipo);
        }
        return topicoLista;
    }


    /**
     * Overwrites the whole stored list, and obtenerTopicos reads back exactly this JSON. Adding
     * one topic therefore means reading, changing and saving the full list.
     */
    public static void guardar(Context context,List<TopicoNotificaciones> listaTopicos) {
        Gson gson = new Gson();
        String jsonTopicos = gson.toJson(listaTopicos);
        Preferencias.Companion.guardar(NOMBRE_PREFERENCIAS, context, TOPICOS_SNS, jsonTopicos);
    }

    public static String obtenerToken(Context context){
        return Preferencias.Companion.obtenerString(NOMBRE_PREFERENCIAS, context, ENDPOINT_TOKEN);
    }

    public static void guardarToken(Context context,String token) {
        Preferencias.Companion.guardar(NOMBRE_PREFERENCIAS, context, ENDPOINT_TOKEN, token);
    }

    /**
     * The subscription id itself is the key, so each id has its own boolean. Saving the same id
     * twice keeps only the last value.
     */
    public static void guardarEstadoSuscripcion(Context context, String idSuscripcion, boolean suscripcion){
        Preferencias.Companion.guardarBooleano(NOMBRE_PREFERENCIAS, context ,idSuscripcion ,suscripcion);
    }

    public static boolean obtenerEstadoSuscripcion(Context context, String idSuscripcion) {
        return Preferencias.Companion.obtenerBooleano(NOMBRE_PREFERENCIAS, context ,idSuscripcion);
    }

    public static String obtenerARN(Context context) {
        return Preferencias.Companion.obtenerString(NOMBRE_PREFERENCIAS, context, AMAZON_ARN);
    }

    public static void guardarARN(Context context,String token) {
        Preferencias.Companion.guardar(NOMBRE_PREFERENCIAS, context, AMAZON_ARN, token);
    }

    public static Boolean obtenerEsPrimeraInstalacion(Context context){
        return Preferencias.Companion.obtenerBooleano(NOMBRE_PREFERENCIAS, context, PRIMERA_INSTALACION);
    }

    public static void guardarEsPrimeraInstalacion(Context context, Boolean primeraInstalacion) {
        Preferencias.Companion.guardarBooleano(NOMBRE_PREFERENCIAS, context, PRIMERA_INSTALACION, primeraInstalacion);
    }

    public static void guardarEstadoNotificacionesClubFirebase(Context context,Boolean guardar){
        Preferencias.Companion.guardarBooleano(NOMBRE_PREFERENCIAS, context, NOTIFICATIONS_CLUB_ACTIVE, guardar);
    }

    public static Boolean obtenerEstadoNotificacionesClubFirebase(Context context){
        return Preferencias.Companion.obtenerBooleano(NOMBRE_PREFERENCIAS,context,NOTIFICATIONS_CLUB_ACTIVE);
    }

    public static String getSubscriberNewsStatus(Context context){
        return Preferencias.Companion.obtenerString(NOMBRE_PREFERENCIAS, context, SUBSCRIBER_NEWS);

    }

    public static void updateSubscriberNewsStatus(Context context,String status){
        Preferencias.Companion.guardar(NOMBRE_PREFERENCIAS, context, SUBSCRIBER_NEWS, status);
    }


    /**
     * Stored under a separate key from SUBSCRIBER_NEWS, so the initial status and the current
     * status are kept apart. Updating one leaves the other unchanged.
     */
    public static void updateSubscriberNewsInitialStatus(Context context,String status){
        Preferencias.Companion.guardar(NOMBRE_PREFERENCIAS, context, SUBSCRIBER_NEWS_INITIAL_STATE, status);
    }


    public static String getSubscriberNewsInitialStatus(Context context){
        return Preferencias.Companion.obtenerString(NOMBRE_PREFERENCIAS, context, SUBSCRIBER_NEWS_INITIAL_STATE);

    }

}
