/*
 * Keeps the last known version string for several configuration sets, plus an app start counter,
 * all under the PREFERENCIAS_VERSION_LN9 preferences name. Each set has a save method and a read
 * method that share one key constant and delegate to the inherited helpers. guardar can also write
 * a whole map in one call.
 */
package app.dallevik.activity.util.Preferencias;

import android.content.Context;

import java.util.Map;

public class PreferenciasVersion extends Preferencias {

    public static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_VERSION_LN9";

    public static final String PREFERENCIA_VERSION_CONFIGURACION = "VERSION_CONFIGURACION_LN9";
    /**
     * The topic version methods use this key, whose stored string differs from the constant's
     * name. Changing any of these key strings would leave values saved earlier unread.
     */
    public static final String PREFERENCIA_VERSION_NOTIFICACIONES = "VERSION_AMAZON_LN9_V2";
    public static final String PREFERENCIA_VERSION_EQUIPOS_DE_PRIMERA = "VERSION_EQUIPOS_DE_PRIMERA_LN9";
    public static final String PREFERENCIA_VERSION_PROGRAMAS = "VERSION_PROGRAMAS_LN9";
    public static final String PREFERENCIA_VERSION_SWITCHES = "VERSION_SWITCHES_LN9";
    public static final String PREFERENCIA_VERSION_TRONCAL_CANALES = "VERSION_TRONCAL_CANALES_LN9";
    public static final String PREFERENCIA_VERSION_MENU_CONFIGURABLE = "VERSION_MENU_CONFIGURABLE_LN9_V2";
    public static final String PREFERENCIA_CONTEO_INICIO_APP = "PREFERENCIA_CONTEO_INICIO_APP";


    /**
     * Hands the whole map to the inherited overload under this class's preferences name; how the
     * entries are stored is decided there.
     */
    public static void guardar(Context context, Map<String,String> versiones) {
        guardar(NOMBRE_PREFERENCIAS,context,versiones);
    }

    public static void guardarVersionDeConfiguracion(Context context, String versionDeScontenido) {
        guardar(NOMBRE_PREFERENCIAS, context, PREFERENCIA_VERSION_CONFIGURACION, versionDeScontenido);
    }

    /**
     * Pairs with guardarVersionDeConfiguracion. Each obtener method below reads exactly the key
     * that its guardar counterpart writes.
     */
    public static String obtenerVersionDeConfiguracionActual(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, PREFERENCIA_VERSION_CONFIGURACION);
    }

    public static void guardarVersionDeTopicos(Context context, String version) {
        guardar(NOMBRE_PREFERENCIAS, context, PREFERENCIA_VERSION_NOTIFICACIONES, version);
    }

    public static String obtenerVersionDeTopicosActual(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, PREFERENCIA_VERSION_NOTIFICACIONES);
    }

    public static void guardarVersionDeEquiposDePrimera(Context context, String version) {
        guardar(NOMBRE_PREFERENCIAS, context, PREFERENCIA_VERSION_EQUIPOS_DE_PRIMERA, version);
    }

    public static String obtenerVersionDeEquiposDePrimeraActual(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, PREFERENCIA_VERSION_EQUIPOS_DE_PRIMERA);
    }

    public static void guardarVersionDeProgramas(Context context, String version) {
        guardar(NOMBRE_PREFERENCIAS, context, PREFERENCIA_VERSION_PROGRAMAS, version);
    }

    public static String obtenerVersionDeProgramasActual(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, PREFERENCIA_VERSION_PROGRAMAS);
    }

    public static void guardarVersionDeSwitches(Context context, String version) {
        guardar(NOMBRE_PREFERENCIAS, context, PREFERENCIA_VERSION_SWITCHES, version);
    }

    public static String obtenerVersionDeSwitchesActual(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, PREFERENCIA_VERSION_SWITCHES);
    }

    public static void guardarVersionDeTroncalCanales(Context context, String version) {
        guardar(NOMBRE_PREFERENCIAS, context, PREFERENCIA_VERSION_TRONCAL_CANALES, version);
    }

    /**
     * Unlike its siblings this reader has no Actual suffix, but it reads the key written by
     * guardarVersionDeTroncalCanales.
     */
    public static String obtenerVersionDeTroncalCanales(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, PREFERENCIA_VERSION_TRONCAL_CANALES);
    }

    /**
     * Declared before its writer, guardarVersionDeMenuConfigurable; both use the menu key.
     */
    public static String obtenerVersionMenuActual(Context context) {
        return obtenerString(NOMBRE_PREFERENCIAS, context, PREFERENCIA_VERSION_MENU_CONFIGURABLE);
    }

    public static void guardarVersionDeMenuConfigurable(Context context, String version) {
        guardar(NOMBRE_PREFERENCIAS, context, PREFERENCIA_VERSION_MENU_CONFIGURABLE, version);
    }

    /**
     * Stores an int rather than a string, and it is read back with obtenerInt. No increment
     * happens here, so counting starts means reading, adding and saving.
     */
    public static void guardarConteoInicioApp(Context context, int contador) {
        guardar(NOMBRE_PREFERENCIAS, context, PREFERENCIA_CONTEO_INICIO_APP, contador);
    }

    /**
     * The value returned when nothing has been saved yet is decided by the inherited obtenerInt.
     */
    public static int obtenerConteoInicioApp(Context context) {
        return obtenerInt(NOMBRE_PREFERENCIAS, context, PREFERENCIA_CONTEO_INICIO_APP);
    }

}
