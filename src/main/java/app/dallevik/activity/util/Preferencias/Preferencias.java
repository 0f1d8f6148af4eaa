package app.dallevik.activity.util.Preferencias;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.model.menu.BloqueMenu;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Clase que representa las preferencias persistentes de la aplicación
 */
public abstract class Preferencias {

      public static final String LOG_TAG = "Preferencias";

      /**
       * Guarda la información de los menu sections
       */
      public static void guardarMenuSections(String nombrePreferencia, Context context, String section, List<BloqueMenu> bloqueMenu) {
            SharedPreferences prefs = context.getSharedPreferences(nombrePreferencia, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            Gson gson = new Gson();
            String mysection= gson.toJson(bloqueMenu);
            editor.putString(section, mysection);
            editor.apply();
      }


      /**
       * Obtiene los menu sections almacenados
       */
      public static List<BloqueMenu> obtenerMenuSections(String nombrePreferencia, Context context, String section) {
            if ((nombrePreferencia == null) || (nombrePreferencia.isEmpty()))
                  return new ArrayList<BloqueMenu>();

            SharedPreferences prefs = context.getSharedPreferences(nombrePreferencia, Context.MODE_PRIVATE);
            Gson gson = new Gson();
            Type type = new TypeToken<List<BloqueMenu>>() {
            }.getType();
            return gson.fromJson(prefs.getString(section, ""), type);
      }

      /**
       * Elimina una preferencia de un contexto especifico
       */
      public static void eliminar(String preferencia, Context context, String key) {
            SharedPreferences prefs = context.getSharedPreferences(preferencia, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.remove(key);
            editor.apply();
      }

      /**
       * Guarda una preferencia string en un contexto especifico
       *
       * @param preferencia Nombre de la preferencia.
       * @param contexto    Context que accede a la preferencia.
       * @param key         Llave de la preferencia
       * @param valor       Valor de la key
       */
      public static void guardar(String preferencia, Context contexto, String key, String valor) {
            SharedPreferences prefs = contexto.getSharedPreferences(preferencia, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.putString(key, valor);
            editor.apply();
      }

      /**
       * Guarda una preferencia boolean en un contexto especifico
       *
       * @param preferencia Nombre de la preferencia
       * @param contexto    Context que accede a la preferencia
       * @param key         Llave de la preferencia
       * @param valor       Valor de la key
       */
      public static void guardar(String preferencia, Context contexto, String key, boolean valor) {
            SharedPreferences prefs = contexto.getSharedPreferences(preferencia, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.putBoolean(key, valor);
            editor.apply();
      }

      /**
       * Guarda multiples preferencias, una por cada key del map
       */
      public static void guardar(String preferencia, Context context, Map<String,String> lista) {
            SharedPreferences prefs = context.getSharedPreferences(preferencia, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            for (String key: lista.keySet()) {
                  editor.putString(key, lista.get(key));
            }
            editor.apply();
      }

      /**
       * Guarda un hash map en las preferencias
       */
      public static void saveMap(Context context, String hashMapName, HashMap<Integer, String> hashMap) {
            SharedPreferences prefs = context.getSharedPreferences(hashMapName, Context.MODE_PRIVATE);
            if (prefs != null) {
                  final Gson gson = new Gson();
                  String json = gson.toJson(hashMap);
                  prefs.edit().putString(hashMapName, json).apply();
            }
      }

      /**
       * Retorna un map
       */
      public static Map<Integer, String> loadMap(String hashMapName, Context context) {
            HashMap<Integer, String> outputMap = new HashMap<Integer, String>();
            SharedPreferences pSharedPref = context.getSharedPreferences(hashMapName, Context.MODE_PRIVATE);
            try {
                  String jsonString = pSharedPref.getString(hashMapName, (new JSONObject()).toString());
                  Type type = new TypeToken<HashMap<Integer, String>>() {
                  }.getType();
                  return new Gson().fromJson(jsonString, type);
            } catch (Exception e) {
                  e.printStackTrace();
            }
            return outputMap;
      }


      /**
       * Guarda una preferencia para ser leida desde un contexto especifico
       */
      public static void guardar( String preferencia, Context contexto, String key, int valor ) {
            SharedPreferences prefs = contexto.getSharedPreferences(preferencia, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.putInt( key, valor );
            editor.apply();
      }

      /**
       * Guarda una preferencia para ser leida desde un contexto especifico
       */
      public static void guardar( String preferencia, Context contexto, String key, long valor ) {
            SharedPreferences prefs = contexto.getSharedPreferences(preferencia, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.putLong( key, valor );
            editor.apply();
      }

      /**
       * Indica si una preferencia en un contexto dado existe y es válida.
       */
      public static boolean existeString(String preferencia, Context contexto, String key) {
            boolean existe = false;
            try {
                  SharedPreferences prefs = contexto.getSharedPreferences(preferencia, Context.MODE_PRIVATE);
                  if (prefs.contains(key)) {
                        existe = ( prefs.getString(key,"") != null && !prefs.getString(key,"").trim().isEmpty() );
                  }
            } catch (NullPointerException e){
                  CustomLog.e(LOG_TAG, "Ocurrió un NullPointerException en existeString: " + e);
                  FirebaseAnalyticsUtils.registroError(LOG_TAG, "existeString() " + e.toString());
            }

            return existe;
      }

      /**
       * Devuelve una preferencia string obtenida de un contexto en particular.
       * @return Un string vacio si no se encuentra nada con la key en el contexto
       */
      public static String obtenerString(String preferencia, Context contexto, String key) {
            if ((preferencia == null) || (preferencia.isEmpty()))
                  return "";
            else {
                  SharedPreferences prefs = contexto.getSharedPreferences(preferencia, Context.MODE_PRIVATE);
                  return prefs.getString(key, "");
            }
      }

      /**
       * Devuelve una preferencia boolean obtenida de un contexto en particular.
       * @return false si no se encuentra nada con la key en el contexto
       */
      public static Boolean obtenerBooleano(String preferencia, Context contexto, String key) {
            SharedPreferences prefs = contexto.getSharedPreferences(preferencia, Context.MODE_PRIVATE);
            return prefs.getBoolean(key, false);
      }

      /**
       * Devuelve una preferencia boolean obtenida de un contexto en particular.
       * @param defaultValue con el valor por default
       * @return una preferencia boolean obtenida de un contexto en particular.
       */
      public static Boolean obtenerBooleano(String preferencia, Context contexto, String key, boolean defaultValue) {
            SharedPreferences prefs = contexto.getSharedPreferences(preferencia, Context.MODE_PRIVATE);
            return prefs.getBoolean(key, defaultValue);
      }

      /**
       * Devuelve una preferencia int obtenida de un contexto en particular.
       * @return 0 si no se encuentra nada con la key en el contexto
       */
      public static int obtenerInt(String preferencia, Context contexto, String key) {
            SharedPreferences prefs = contexto.getSharedPreferences(preferencia, Context.MODE_PRIVATE);
            return prefs.getInt(key, 0);
      }

      /**
       * Devuelve una preferencia int obtenida de un contexto en particular.
       * @param defaultValue con el valor por default
       */
      public static int obtenerInt(String preferencia, Context contexto, String key, int defaultValue) {
            SharedPreferences prefs = contexto.getSharedPreferences(preferencia, Context.MODE_PRIVATE);
            return prefs.getInt(key, defaultValue);
      }


      public static long obtenerLong(String preferencia, Context contexto, String key) {
            SharedPreferences prefs = contexto.getSharedPreferences(preferencia, Context.MODE_PRIVATE);
            return prefs.getLong(key, 0);
      }

      /**
       * Borra todos los datos de una preferencia en particular
       */
      public static void borrarPreferencias(String preferencia, Context contexto) {
            SharedPreferences prefs = contexto.getSharedPreferences(preferencia, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.clear();
            editor.apply();
      }

      /**
       * Guarda una preferencia sincronicamente para ser leida desde un contexto especifico
       */
      public static void guardarSincronicamente( String preferencia, Context contexto, String key, long valor ) {
            SharedPreferences prefs = contexto.getSharedPreferences(preferencia, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.putLong( key, valor );
            editor.commit();
      }

      public static void guardarJSONTopicos(Context context, String nombrePreferencia, String jsonTopicos){
            SharedPreferences prefs = context.getSharedPreferences(nombrePreferencia, Context.MODE_PRIVATE);
            Editor editor = prefs.edit();
            editor.putString("MyObject",jsonTopicos);
            editor.commit();
      }


}
