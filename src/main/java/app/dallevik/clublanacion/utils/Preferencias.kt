package app.dallevik.clublanacion.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Maneja la clase con la intención de guardar o recuperar los valores guardados en las [SharedPreferences] de la app. Todo dentro del nombre del archivo de preferencia que le sea.
 */
open class Preferencias {

    companion object {

        /**
         *
         * @param nombrePreferencias: Nombre del archivo de las preferencias.
         * @param context: Contexto de la activity o aplicación donde se usa este método.
         * @param clave: Nombre de la clave donde se guarda el dato.
         * @param valor: Booleano que se quiere guardar.
         */
        fun guardarBooleano(nombrePreferencias: String, context: Context,
                            clave: String, valor: Boolean) {
            // apply() updates memory at once and writes to disk asynchronously.
            val prefs = context.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putBoolean(clave, valor)
            editor.apply()
        }


        fun obtenerBooleano(nombrePreferencias: String?,
                            context: Context?, clave: String?): Boolean {
            // A null context throws here. A missing key reads as false.
            val prefs = context?.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE)!!
            return prefs.getBoolean(clave, false)
        }

        /**
         *
         * @param nombrePreferencias: Nombre del archivo de las preferencias.
         * @param contexto: Contexto de la activity o aplicación donde se usa este método.
         * @param clave: Nombre de la clave donde se guarda el dato.
         * @param valor: String que se quiere guardar.
         */
        fun guardar(nombrePreferencias: String?, contexto: Context,
                    clave: String?, valor: String?) {
            // A null valor removes the key, so obtenerString later returns "".
            val editor = contexto.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE).edit()
            editor.putString(clave, valor)
            editor.apply()
        }

        /**
         *
         * @param nombrePreferencias: Nombre del archivo de las preferencias.
         * @param context: Contexto de la activity o aplicación donde se usa este método.
         * @param clave: Nombre de la clave donde se guarda el dato.
         */
        fun obtenerString(nombrePreferencias: String?, context: Context?, clave: String?): String? {
            // A null or empty file name returns "" without opening any preferences. A null context
            // returns null. A missing key returns "".
            if (nombrePreferencias == null || nombrePreferencias.isEmpty()) {
                return ""
            }

            val prefs = context?.getSharedPreferences(nombrePreferencias, Context.MODE_PRIVATE)
            return prefs?.getString(clave, "")
        }

    }


}
