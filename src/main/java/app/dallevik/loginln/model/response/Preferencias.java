package app.dallevik.loginln.model.response;

import android.content.Context;
import android.content.SharedPreferences;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.loginln.loginUtils.metricas.FirebaseAnalyticsUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static helpers. Each call reopens the named file with MODE_PRIVATE, so callers must
 * pass the same file name for writes and reads.
 */
public abstract class Preferencias {

    public static final String LOG_TAG = "Preferencias";

    /**
     * Guarda una preferencia String en el Archivo de Preferencias indicado
     *
     * @param archivoPrefs Nombre del Archivo de Preferencias
     * @param clave        clave de la preferencia
     * @param valor        valor de la preferencia
     */
    public static void guardar(String archivoPrefs, Context contexto, String clave, String valor) {
        SharedPreferences prefs = contexto.getSharedPreferences(archivoPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(clave, valor);
        // apply() updates memory at once and writes to disk in the background; a process kill
        // right after can lose the write.
        editor.apply();
    }

    /**
     * Guarda una preferencia boolean en el Archivo de Preferencias indicado
     *
     * @param archivoPrefs Nombre del Archivo de Preferencias
     * @param clave        clave de la preferencia
     * @param valor        valor de la preferencia
     */
    public static void guardar(String archivoPrefs, Context contexto, String clave, boolean valor) {
        SharedPreferences prefs = contexto.getSharedPreferences(archivoPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(clave, valor);
        editor.apply();
    }

    /**
     * Guarda cada par clave/valor del mapa como preferencia String en el Archivo de Preferencias indicado
     *
     * @param archivoPrefs Nombre del Archivo de Preferencias
     * @param contexto     Contexto a partir del cual se salvan las preferencias
     * @param mapValue     Mapa de claves y valores a guardar
     */
    public static void guardar(String archivoPrefs, Context contexto, Map<String, String> mapValue) {
        SharedPreferences prefs = contexto.getSharedPreferences(archivoPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // All entries go through one editor and one apply(), so the whole map lands in a single
        // write; a null map throws.
        for (String key : mapValue.keySet()) {
            editor.putString(key, mapValue.get(key));
        }
        editor.apply();
    }

    /***
     * Guarda un mapa en SP como JSON, bajo una clave igual al nombre del archivo
     * @param ctx           Contexto a partir del cual se salvan las preferencias
     * @param nombreArchivo Nombre del Archivo de Preferencias
     * @param inputMap      Mapa a guardar
     */
    public static void saveMap(Context ctx, String nombreArchivo, HashMap<Integer, String> inputMap) {
        // The JSON is stored under a key equal to the file name, so loadMap needs the same name.
        // Integer keys become JSON strings, e.g. {1="a"} is saved as {"1":"a"}.
        SharedPreferences pSharedPref = ctx.getSharedPreferences(nombreArchivo, Context.MODE_PRIVATE);
        if (pSharedPref != null) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(inputMap);
            pSharedPref.edit().putString(nombreArchivo, jsonString).apply();
        }
    }

    /***
     * Consulta un mapa en SP
     * @param nombreArchivo Nombre del Archivo de Preferencias
     * @param ctx           Contexto desde el cual se leen las preferencias
     * @return el mapa guardado, o un mapa vacío si no se pudo leer
     */
    public static Map<Integer, String> loadMap(String nombreArchivo, Context ctx) {
        // Created empty so a failed parse still returns this map.
        Map<Integer, String> outputMap = new HashMap<>();
        SharedPreferences pSharedPref = ctx.getSharedPreferences(nombreArchivo, Context.MODE_PRIVATE);

        try {
            // When nothing is stored, the default "{}" parses to an empty map.
            String jsonString = pSharedPref.getString(nombreArchivo, (new JSONObject()).toString());
            Type type = new TypeToken<HashMap<Integer, String>>(){}.getType();
            Gson gson = new Gson();
            // The TypeToken makes Gson turn the string keys back into Integer; malformed JSON or a
            // non-numeric key throws and is caught below.
            outputMap = gson.fromJson(jsonString, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputMap;
    }

    /**
     * Guarda una preferencia int en el Archivo de Preferencias indicado
     *
     * @param archivoPrefs Nombre del Archivo de Preferencias
     * @param clave        clave de la preferencia
     * @param valor        valor de la preferencia
     */
    public static void guardar(String archivoPrefs, Context contexto, String clave, int valor) {
        SharedPreferences prefs = contexto.getSharedPreferences(archivoPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Ints and longs are stored as different types, so a value saved by one overload must be
        // read with the matching getter or the read throws ClassCastException.
        editor.putInt(clave, valor);
        editor.apply();
    }

    /**
     * Guarda una preferencia long en el Archivo de Preferencias indicado
     *
     * @param archivoPrefs Nombre del Archivo de Preferencias
     * @param clave        clave de la preferencia
     * @param valor        valor de la preferencia
     */
    public static void guardar(String archivoPrefs, Context contexto, String clave, long valor) {
        SharedPreferences prefs = contexto.getSharedPreferences(archivoPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(clave, valor);
        editor.apply();
    }

    /**
     * Consulta si existe una clave con un String no vacío en un determinado archivo de preferencias
     *
     * @param archivoPrefs Nombre del Archivo de Preferencias
     * @param contexto     Contexto desde el cual se leen las preferencias
     * @param clave        clave que se consulta
     */
    public static boolean existeString(String archivoPrefs, Context contexto, String clave) {
        // Starts false, so a missing key or a caught NullPointerException both report absent.
        boolean existe = false;
        try {
            SharedPreferences pSharedPref = contexto.getSharedPreferences(archivoPrefs, Context.MODE_PRIVATE);
            // contains() is checked first because getString's default "" would otherwise hide a
            // missing key.
            if (pSharedPref.contains(clave) && pSharedPref.getString(clave, "") != null) {
                // A value of only whitespace, like "   ", counts as absent after trim().
                existe = !pSharedPref.getString(clave, "").trim().isEmpty();
            }
        } catch (NullPointerException e) {
            CustomLog.e(LOG_TAG, "Ocurrió un NullPointerException en existeString: " + e);
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "existeString() " + e.toString());
        }
        return existe;
    }

    /**
     * Obtiene el elemento String correspondiente al key indicado
     *
     * @param archivoPrefs Nombre del Archivo de Preferencias
     * @param contexto     Contexto desde el cual se leen las preferencias
     * @param clave        key del elemento String que se obtiene
     * @return valor del key indicado, o "" si no se indicó archivo
     */
    public static String obtenerString(String archivoPrefs, Context contexto, String clave) {
        // A null or empty file name returns "" without touching the context.
        if(archivoPrefs != null && !archivoPrefs.isEmpty()) {
            SharedPreferences pSharedPref = contexto.getSharedPreferences(archivoPrefs, Context.MODE_PRIVATE);
            // A missing key also yields "", so callers cannot tell a missing key from an empty
            // value.
            return pSharedPref.getString(clave, "");
        }
        return "";

    }

    /**
     * Obtiene el elemento boolean correspondiente al key indicado
     *
     * @param archivoPrefs Nombre del Archivo de Preferencias
     * @param contexto     Contexto desde el cual se leen las preferencias
     * @param clave        key del elemento boolean que se obtiene
     * @return valor del key indicado
     */
    public static Boolean obtenerBooleano(String archivoPrefs, Context contexto, String clave) {
        SharedPreferences pSharedPref = contexto.getSharedPreferences(archivoPrefs, Context.MODE_PRIVATE);
        // Boxed from a primitive, so it is never null; a missing key gives false.
        return pSharedPref.getBoolean(clave, false);
    }

    /**
     * Obtiene el elemento boolean correspondiente al key indicado
     *
     * @param archivoPrefs Nombre del Archivo de Preferencias
     * @param contexto     Contexto desde el cual se leen las preferencias
     * @param clave        key del elemento boolean que se obtiene
     * @return valor del key indicado
     */
    public static Boolean obtenerBooleano(String archivoPrefs, Context contexto, String clave, boolean valorDefecto) {
        SharedPreferences pSharedPref = contexto.getSharedPreferences(archivoPrefs, Context.MODE_PRIVATE);
        return pSharedPref.getBoolean(clave, valorDefecto);
    }

    /**
     * Obtiene el elemento int correspondiente al key indicado
     *
     * @param archivoPrefs Nombre del Archivo de Preferencias
     * @param contexto     Contexto desde el cual se leen las preferencias
     * @param clave        key del elemento int que se obtiene
     * @return valor del key indicado
     */
    public static int obtenerInt(String archivoPrefs, Context contexto, String clave) {
        SharedPreferences pSharedPref = contexto.getSharedPreferences(archivoPrefs, Context.MODE_PRIVATE);
        // A missing key yields 0, the same as a stored 0; use the defValue overload to tell them
        // apart.
        return pSharedPref.getInt(clave, 0);
    }


    /**
     * Obtiene el elemento int correspondiente al key indicado
     *
     * @param archivoPrefs Nombre del Archivo de Preferencias
     * @param contexto     Contexto desde el cual se leen las preferencias
     * @param clave        key del elemento int que se obtiene
     * @return valor del key indicado
     */
    public static int obtenerInt(String archivoPrefs, Context contexto, String clave, int defValue) {
        SharedPreferences pSharedPref = contexto.getSharedPreferences(archivoPrefs, Context.MODE_PRIVATE);
        return pSharedPref.getInt(clave, defValue);
    }

    /**
     * Obtiene el elemento long correspondiente al key indicado
     *
     * @param archivoPrefs Nombre del Archivo de Preferencias
     * @param contexto     Contexto desde el cual se leen las preferencias
     * @param clave        key del elemento long que se obtiene
     * @return valor del key indicado
     */
    public static long obtenerLong(String archivoPrefs, Context contexto, String clave) {
        SharedPreferences pSharedPref = contexto.getSharedPreferences(archivoPrefs, Context.MODE_PRIVATE);
        // A missing key yields 0, the same as a stored 0.
        return pSharedPref.getLong(clave, 0);
    }

    /**
     * Borra todas las preferencias del archivo indicado
     */
    public static void borrarPreferencias(String archivoPrefs, Context contexto) {
        SharedPreferences prefs = contexto.getSharedPreferences(archivoPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Removes every key in the file, including a map saved by saveMap or JSON under
        // "MyObject".
        editor.clear();
        editor.apply();
    }


    /**
     * Guarda una preferencia long de manera sincronica en el Archivo de Preferencias indicado
     *
     * @param archivoPrefs Nombre del Archivo de Preferencias
     * @param clave        clave de la preferencia
     * @param valor        valor de la preferencia
     */
    public static void guardarSincronicamente(String archivoPrefs, Context contexto, String clave, long valor) {
        SharedPreferences prefs = contexto.getSharedPreferences(archivoPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(clave, valor);
        // commit() writes synchronously and blocks the calling thread until done; its boolean
        // result is discarded here.
        editor.commit();
    }

    /**
     * Stores the string under the fixed key "MyObject" with a blocking commit; each call
     * overwrites the previous value in that file.
     */
    public static void guardarJSONTopicos(Context context, String nombreArchivoPrefs, String jsonObject) {
        SharedPreferences prefs = context.getSharedPreferences(nombreArchivoPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("MyObject", jsonObject);
        editor.commit();
    }

}
