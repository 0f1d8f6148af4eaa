/*
 * Keeps paywall state in its own PREFERENCIAS_PAYWALL store: a cookie string, a quota-expired flag
 * and a re-login message flag. Each value is saved and read by delegating to Preferencias with one
 * key per value. Each setter pairs with a getter on the same key, and all methods sit in the
 * companion object, so they are called without an instance.
 */
package app.dallevik.clublanacion.utils

import android.content.Context

class PreferenciasPayWall {
    companion object {
        val NOMBRE_PREFERENCIAS: String = "PREFERENCIAS_PAYWALL"

        /**
         * The stored key string is COOKIES_PAYWALL, not the constant's name COOKIES.
         */
        val COOKIES: String = "COOKIES_PAYWALL"

        val QUOTA_VENCIDA: String = "QUOTA_VENCIDA"

        val MESSAGE_RELOGIN: String = "MESSAGE_RELOGIN"

        fun guardarCookies(contexto: Context, cookies: String?) {
            Preferencias.guardar(NOMBRE_PREFERENCIAS, contexto, COOKIES, cookies)
        }

        fun obtenerCookies(contexto: Context): String? {
            return Preferencias.obtenerString(NOMBRE_PREFERENCIAS, contexto, COOKIES)
        }

        fun guardarQuotaVencida(contexto: Context, quotaVencida: Boolean) {
            Preferencias.guardarBooleano(NOMBRE_PREFERENCIAS, contexto, QUOTA_VENCIDA, quotaVencida)
        }

        fun obtenerQuotaVencida(contexto: Context): Boolean{
            return Preferencias.obtenerBooleano(NOMBRE_PREFERENCIAS, contexto, QUOTA_VENCIDA)
        }

        /**
         * The refreshUserData argument is saved under the MESSAGE_RELOGIN key and read back by
         * obtenerMessageReLogin.
         */
        fun guardarMessageReLogin(context: Context, refreshUserData: Boolean) {
            Preferencias.guardarBooleano(NOMBRE_PREFERENCIAS, context, MESSAGE_RELOGIN, refreshUserData)

        }

        fun obtenerMessageReLogin(context: Context): Boolean {
            return Preferencias.obtenerBooleano(NOMBRE_PREFERENCIAS,context, MESSAGE_RELOGIN)
        }
    }
}
