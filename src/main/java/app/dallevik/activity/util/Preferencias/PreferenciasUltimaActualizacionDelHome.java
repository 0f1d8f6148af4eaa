/*
 * Records, per home-screen preferences name, when the content was last generated and a hash of the
 * newest content, and can wipe that name's stored values. Callers choose the preferences name
 * through the nombrePreferencia parameter, for which the NOMBRE_PREFERENCIAS_HOME constants are
 * provided. The same two keys are reused under each name.
 */
package app.dallevik.activity.util.Preferencias;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PreferenciasUltimaActualizacionDelHome extends Preferencias {

    public static final String LOG_TAG = "PreferenciasUltimaActualizacionDelHome";

    public static final String NOMBRE_PREFERENCIAS_HOME_PRINCIPALES = "PREFERENCIAS_ULTIMA_ACTUALIZACION_HOME_PRINCIPALES";
    public static final String NOMBRE_PREFERENCIAS_HOME_DEPORTES = "PREFERENCIAS_ULTIMA_ACTUALIZACION_HOME_DEPORTES";
    public static final String NOMBRE_PREFERENCIAS_HOME_NUEVO_CONTENIDO = "PREFERENCIAS_NUEVO_CONTENIDO_HOME_PRINCIPALES";

    public static final String FECHA_ULTIMA_GENERACION = "FECHA_ULTIMA_GENERACION";
    public static final String HASH_NUEVO_CONTENIDO = "HASH_NUEVO_CONTENIDO";

    /**
     * Shared formatter using the default locale and time zone. It produces 24-hour text in
     * year-month-day hours:minutes:seconds order.
     */
    public static final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void guardar(Context context, Date fecha, String nombrePreferencia) {
        guardar(nombrePreferencia, context, FECHA_ULTIMA_GENERACION, formatter.format(fecha));
    }

    /**
     * Writes the same key as guardar but stores the text as given, without checking it against the
     * formatter pattern.
     */
    public static void guardarFechaUltimaActualizacion(Context context, String fecha, String nombrePreferencia) {
        guardar(nombrePreferencia, context, FECHA_ULTIMA_GENERACION, fecha);
    }


    public static String obtenerFechaUltimaActualizacion(Context context, String nombrePreferencia) {
        return obtenerString(nombrePreferencia, context, FECHA_ULTIMA_GENERACION);
    }

    public static void guardarHashNuevoContenido(Context context, String contenido, String nombrePreferencia) {
        guardar(nombrePreferencia, context, HASH_NUEVO_CONTENIDO, contenido);
    }


    public static String obtenerHashNuevoContenido(Context context, String nombrePreferencia) {
        return obtenerString(nombrePreferencia, context, HASH_NUEVO_CONTENIDO);
    }

    /**
     * Clears the whole named preferences, so both the date and the hash under that name are
     * removed.
     */
    public static void borrarPreferenciasUltimaActualizacionDelHome(Context context, String nombrePreferencia){
        borrarPreferencias(nombrePreferencia, context);
    }
}
