/*
 * Reads, writes and deletes user-related values in the "PREFERENCIAS_LN" shared preferences file.
 * Each wrapper pairs NOMBRE_PREFERENCIAS and one key constant with the caller's Context and hands
 * them to helpers inherited from Preferencias, so callers never handle file names or keys.
 */
package app.dallevik.loginln.loginUtils.preferencias;

import android.content.Context;
import android.content.SharedPreferences;

import app.dallevik.loginln.model.response.Preferencias;

/**
 * Utilidades de uso común para la manipulación y obtención de datos de las Preferencias del App.
 */
public class PreferenciasLN extends Preferencias {
    /**
     * Nombre de las Preferencias
     */
    public static final String NOMBRE_PREFERENCIAS = "PREFERENCIAS_LN";
    /* ************************** Preferencias de Datos del Usuario ************************** */
    public static final String PREFERENCIAS_USUARIO =
            "PREFERENCIAS_USUARIO";
    public static final String PREFERENCIAS_USUARIO_COUNT =
            "PREFERENCIAS_USUARIO_COUNT";
    public static final String CANT_NOVEDADES =
            "CANT_NOVEDADES";
    public static final String MY_NOTES_VISITED_PREFERENCE = "MY_NOTES_VISITED_PREFERENCE";

    /* ************************** Obtener, Guardar y Eliminar las Preferencias del Usuario ************************** */

    public static void guardarPreferenciasUsuario(Context context, String valor) {
        guardar(NOMBRE_PREFERENCIAS, context, PREFERENCIAS_USUARIO, valor);
    }

    public static int obtenerPreferenciasUsuarioCount(Context context) {
        return obtenerInt(NOMBRE_PREFERENCIAS, context, PREFERENCIAS_USUARIO_COUNT);
    }

    public static void guardarPreferenciasCantidadNovedades(Context context, int valor) {
        guardar(NOMBRE_PREFERENCIAS, context, CANT_NOVEDADES, valor);
    }

    /**
     * Removing the key leaves MY_NOTES_VISITED_PREFERENCE absent until something stores it again.
     */
    public static void wipeVisited(Context context) {
        eliminar(NOMBRE_PREFERENCIAS, context, MY_NOTES_VISITED_PREFERENCE);
    }

    /**
     * The file name is a parameter, so this can clear a key in any preferences file; removing a
     * key that is not present changes nothing.
     */
    public static void eliminar(String nombreDeLaPreferencia, Context context, String clave) {
        SharedPreferences settings = context.getSharedPreferences(nombreDeLaPreferencia, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsPrivateEditor = settings.edit();
        prefsPrivateEditor.remove(clave);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // failed write is not reported.
        prefsPrivateEditor.apply();
    }
}
