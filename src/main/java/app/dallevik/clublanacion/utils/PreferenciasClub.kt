package app.dallevik.clublanacion.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Maneja la clase con la intención de guardar o recuperar los valores guardados en las [SharedPreferences] de la app. Todo dentro del nombre del archivo de preferencia que le sea.
 */
abstract class PreferenciasClub {

	companion object {
        /**
         * File and key names; renaming either orphans searches already saved.
         */
        val nombrePreferencias = "Preferencias_Club"
        val clave = "Busqueda_Usuario"

        /**
         * Almacena las búsquedas recientes del usuario
         */
        fun guardarBusquedaUsuario(context: Context?, busquedasRecientes: List<String>) {
            // Saved as a JSON array string, e.g. ["pizza","cine"].
            val textoJson = Gson().toJson(busquedasRecientes)
            guardar(context, textoJson, nombrePreferencias, clave)
        }

        /**
         * Obtiene las búsquedas recientes del usuario
         */
        fun obtenerBusquedasUsuario(context: Context?): MutableList<String>? {
            return obtener(context, nombrePreferencias, clave)
        }

        fun guardar(context: Context?, busquedasRecientes: String, nombrePreferencias: String, clave: String) {
            val prefs = context?.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE)
            val editor = prefs?.edit()
            editor?.putString(clave, busquedasRecientes)
            editor?.apply()
        }


        fun obtener(context: Context?, nombrePreferencias: String, clave: String): MutableList<String>? {
            val prefs = context?.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE)
            val textoJson = prefs?.getString(clave, "")

            // With nothing saved, or a null context, Gson receives "" or null and returns null.
            // Elements come back as Strings through the raw ArrayList.
            return Gson().fromJson(textoJson, ArrayList::class.java) as MutableList<String>?
        }
	}
}
