package app.dallevik.activity.util.Preferencias;

import android.content.Context;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Clase que guarda las preferencias acerca de notificaciones custom.
 */

public class PreferenciasMensajeCustom extends Preferencias{

    public static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_MENSAJE_CUSTOM";
    public static final String HORA_ULTIMO_MENSAJE = "HORA_ULTIMO_MENSAJE";
    public static final String ID_MENSAJE = "ID_MENSAJE";
    public static final String TEXTO_MENSAJE = "TEXTO_MENSAJE";
    public static final String URL_LINK = "URL_LINK";
    public static final String MOSTRAR_A_TODOS = "MOSTRAR_A_TODOS";
    public static final String CANT_DE_REPETICIONES = "CANT_DE_REPETICIONES";
    public static final String FRECUENCIA_HORARIA = "FRECUENCIA_HORARIA";
    public static final String ES_NUEVO_MENSAJE = "ES_NUEVO_MENSAJE";

    public static final String LOG_TAG = PreferenciasMensajeCustom.class.getSimpleName();

    /**
     * Guarda en las preferencias del dispositivo, que la hora en que se muestra el mensaje
     * @param pContext Contexto de la aplicación.
     * @param pFecha Hora que se quiere guardar.
     */
    public static void guardarHoraUltimoMensaje(Context pContext, Date pFecha){
        // A new SimpleDateFormat is built on each call because instances are not thread-safe and
        // must not be shared. Formatting uses the default locale and time zone.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        if (pFecha != null){
            guardar(NOMBRE_PREFERENCIAS,pContext,HORA_ULTIMO_MENSAJE,df.format(pFecha));
        }else {
            // A null date stores an empty string rather than removing the key.
            guardar(NOMBRE_PREFERENCIAS,pContext,HORA_ULTIMO_MENSAJE,"");
        }
    }

    /**
     * Retorna la hora que se guardo en las preferencias del dispositivo, de cuando se mostro el último mensaje.
     * @param pContext Contexto de la aplicación.
     * @return La hora de la última vez que se mostro un mensaje.
     */
    public static Date obtenerHoraUltimoMensaje(Context pContext){

        Date fecha;
        String stringFecha = obtenerString(NOMBRE_PREFERENCIAS, pContext, HORA_ULTIMO_MENSAJE);

        // Parsed with the pattern it was stored with, in the default time zone.
        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

        try {
            // An empty stored value, such as the one written for a null date, throws
            // ParseException here. That ends in a null return.
            fecha = s.parse(stringFecha);
        } catch (ParseException pe) {
            // A parse failure is both reported to analytics and logged, and the method then
            // returns null instead of throwing. Callers must handle null.
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "obtenerHoraUltimoMensaje() " + pe.toString());
            CustomLog.e(LOG_TAG,pe.toString());
            fecha = null;
        }
        return  fecha;
    }

    /**
     * Guarda en las preferencias el id al mensaje mostrado.
     * @param pContext Contexto de la aplicación.
     * @param pId Id del mensaje mostrado.
     */
    public static void guardarIdMensaje(Context pContext, int pId){
        // The id is stored as an int and read back through obtenerInt from the same key.
        guardar(NOMBRE_PREFERENCIAS,pContext,ID_MENSAJE,pId);
    }

    /**
     * Retorna el id del mensaje guardado.
     * @param pContext Contexto de la aplicación.
     * @return El id del mensaje guardado.
     */
    public static int obtenerIdMensaje(Context pContext){
        return obtenerInt(NOMBRE_PREFERENCIAS,pContext,ID_MENSAJE);
    }

    /**
     * Guarda en las preferencias un string como mensaje.
     * @param pContext Contexto de la aplicación.
     * @param pTextoMensaje El texto del mensaje.
     */
    public static void guardarTextoDeMensaje(Context pContext, String pTextoMensaje){
        guardar(NOMBRE_PREFERENCIAS,pContext,TEXTO_MENSAJE,pTextoMensaje);
    }

    /**
     * Obtiene el mensaje guardado en las preferencias.
     * @param pContext Contexto de la aplicación.
     * @return El texto del mensaje guardado.
     */
    public static String obtenerTextoDeMensaje(Context pContext){
        return obtenerString(NOMBRE_PREFERENCIAS,pContext,TEXTO_MENSAJE);
    }

    /**
     * Guarda como preferencia la url que tiene "aceptar" del dialog de mensaje custom.
     * @param pContext Contexto de la aplicación.
     * @param pUrl URL que guardo en las preferencias
     */
    public static void guardarUrlLink(Context pContext, String pUrl){
        guardar(NOMBRE_PREFERENCIAS,pContext,URL_LINK,pUrl);
    }

    /**
     * Obtiene la url que tiene "aceptar" del ultimo dialog de mensaje custom guardado.
     * @param pContext Contexto de la aplicación.
     * @return URL que se guardo en las preferencuas
     */
    public static String obtenerUrlLink(Context pContext){
        return obtenerString(NOMBRE_PREFERENCIAS,pContext,URL_LINK);
    }

    /**
     * Guarda como preferencia si el dialog de mensaje custom debe mostrarse a todos.
     * @param pContext Contexto de la aplicación.
     * @param pAMostrarATodos Booleano del último dialog guardado.
     */
    public static void guardarEsMostrarATodos(Context pContext, boolean pAMostrarATodos){
        guardar(NOMBRE_PREFERENCIAS,pContext,MOSTRAR_A_TODOS,pAMostrarATodos);
    }

    /**
     * Obtiene si el ultimo dialog guardado en las preferencias es para todos o no
     * @param pContext Contexto de la aplicación.
     * @return Booleano que contiene si el último dialog debe mostrarse a todos
     */
    public static Boolean esMostrarATodos(Context pContext){
        return obtenerBooleano(NOMBRE_PREFERENCIAS, pContext, MOSTRAR_A_TODOS);
    }

    /**
     * Guarda en las preferencias cuantas repeticiones del mensaje debe realizar.
     * @param pContext Contexto de la aplicación.
     * @param pCantidad Cantidad de repeticiones del mensaje.
     */
    public static void guardarCantidadDeRepeticiones(Context pContext, int pCantidad){
        guardar(NOMBRE_PREFERENCIAS,pContext,CANT_DE_REPETICIONES,pCantidad);
    }

    /**
     * Obtiene de las preferencias del dispositivo cuantas repeticiones debe realizar el último dialog guardado.
     * @param pContext Contexto de la aplicación.
     * @return Entero con la cantidad de repeticiones del mensaje guardado.
     */
    public static int obtenerCantidadDeRepeticiones(Context pContext){
        return obtenerInt(NOMBRE_PREFERENCIAS,pContext,CANT_DE_REPETICIONES);
    }

    /**
     * Guarda en las preferencias del dispositivo la frecuencia en horas que debe repetirse el mensaje.
     * @param pContext Contexto de la aplicación.
     * @param pFrecuencia Frecuencia en horas de repetición del mensaje.
     */
    public static void guardarFrecuenciaHoraria(Context pContext, int pFrecuencia){
        // The frequency is stored as whole hours, with no range check. Zero or negative values are
        // saved unchanged.
        guardar(NOMBRE_PREFERENCIAS,pContext,FRECUENCIA_HORARIA,pFrecuencia);
    }

    /**
     * Obtiene de las preferencias la frecuencia de mensaje guardada.
     * @param pContext Contexto de la aplicación.
     * @return Entero de frecuencia de mensaje guardado.
     */
    public static int obtenerFrecuenciaHoraria(Context pContext){
        return obtenerInt(NOMBRE_PREFERENCIAS,pContext,FRECUENCIA_HORARIA);
    }

    /**
     * Guarda en las preferencias del dispositivo si es un mensaje nuevo.
     * @param pContext Contexto de la aplicación.
     * @param pEsNuevoMensaje Booleano de nuevo mensaje.
     */
    public static void guardarEsNuevaSerieDeMensajes(Context pContext, boolean pEsNuevoMensaje){
        guardar(NOMBRE_PREFERENCIAS,pContext,ES_NUEVO_MENSAJE,pEsNuevoMensaje);
    }

    /**
     * Retorna si es un nuevo mensaje.
     * @param pContext Contexto de la aplicación.
     * @return El booleano nuevoMensaje.
     */
    public static Boolean esNuevaSerieDeMensajes(Context pContext){
        return obtenerBooleano(NOMBRE_PREFERENCIAS,pContext,ES_NUEVO_MENSAJE);
    }

    /**
     * Borra todas las preferencias del mensaje custom.
     * @param pContext Contexto de la aplicación.
     */
    public static void borrarPreferenciasMensajeCustom(Context pContext){
        // This removes the whole PREFERENCIAS_MENSAJE_CUSTOM file, meaning every key declared
        // above, not just the message text.
        borrarPreferencias(NOMBRE_PREFERENCIAS,pContext);
    }
}
