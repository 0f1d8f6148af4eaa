/*
 * Stores and reads the user's login session: a logged-in flag, a token, an email, ids, a detail
 * string and subscription values. Every call delegates to Preferencias, passing the
 * PREFERENCIAS_LOGIN store name and one fixed key constant. Each guardar method pairs with an
 * obtener method on the same key, so a getter returns what its setter last saved; X_VALUE is only
 * read here. All members sit in the companion object of an abstract class, so callers use
 * PreferenciasClubLogin.metodo(...) without an instance.
 */
package app.dallevik.clublanacion.utils

import android.content.Context

abstract class PreferenciasClubLogin {
    companion object {

        /**
         * Store name passed as the first argument on every call, so all keys below share one
         * store, separate from PREFERENCIAS_PAYWALL.
         */
        val NOMBRE_PREFERENCIAS: String = "PREFERENCIAS_LOGIN"

        /**
         * Keys are plain strings, and renaming one makes the getter look up a different key, so
         * values saved under the old string are no longer read back.
         */
        val ESTA_LOGUEADO: String = "ESTA_LOGUEADO"

        val TOKEN_USUARIO: String = "TOKEN_USUARIO"

        val USUARIO_DETALLE_CLUB_LN: String = "USUARIO_DETALLE_CLUB_LN"

        val EMAIL_USUARIO: String = "EMAIL_USUARIO"

        val ID_USUARIO: String = "ID_USUARIO"

        val USUARIO_FB_ID: String = "USUARIO_FB_ID"

        val USUARIO_GMAIL_ID: String = "USUARIO_GMAIL_ID"

        val PRODUCTO_PREMIUM_ID: String = "PRODUCTO_PREMIUM_ID"

        val SUSCRYPTOR_TYPE: String = "SUSCRYPTOR_TYPE"

        val X_VALUE: String = "X_VALUE"


        fun guardarEstado(contexto: Context, logueado: Boolean) {
            Preferencias.guardarBooleano(NOMBRE_PREFERENCIAS, contexto, ESTA_LOGUEADO, logueado)
        }

        /**
         * Takes a nullable Context and hands it to Preferencias unchanged, so the result for an
         * unsaved key is whatever Preferencias.obtenerBooleano returns.
         */
        fun obtenerEstado(contexto: Context?): Boolean {
            return Preferencias.obtenerBooleano(NOMBRE_PREFERENCIAS, contexto, ESTA_LOGUEADO)
        }

        fun guardarId(contexto: Context, usuarioID: String?) {
            Preferencias.guardar(NOMBRE_PREFERENCIAS, contexto, ID_USUARIO, usuarioID)
        }

        fun obtenerId(contexto: Context): String? {
            return Preferencias.obtenerString(NOMBRE_PREFERENCIAS, contexto, ID_USUARIO)
        }

        fun guardarEmail(contexto: Context, emailDeUsuario: String?) {
            Preferencias.guardar(NOMBRE_PREFERENCIAS, contexto, EMAIL_USUARIO, emailDeUsuario)
        }

        fun obtenerEmail(contexto: Context?): String? {
            return Preferencias.obtenerString(NOMBRE_PREFERENCIAS, contexto, EMAIL_USUARIO)
        }

        /**
         * The user detail is held as a single String, so the caller must serialize any structured
         * data before saving and parse it after obtenerUsuarioDetalleClubLN.
         */
        fun guardarUsuarioDetalleClubLN(contexto: Context, usuarioDetalleClubLN: String?) {
            Preferencias.guardar(NOMBRE_PREFERENCIAS, contexto, USUARIO_DETALLE_CLUB_LN, usuarioDetalleClubLN)
        }

        fun obtenerUsuarioDetalleClubLN(contexto: Context?): String? {
            return Preferencias.obtenerString(NOMBRE_PREFERENCIAS, contexto, USUARIO_DETALLE_CLUB_LN)
        }

        /**
         * Unlike the other setters, the token parameter is non-null, so Kotlin rejects a null
         * token at compile time; obtenerToken still declares String? as its result.
         */
        fun guardarToken(contexto: Context, tokenDeUsuario: String) {
            Preferencias.guardar(NOMBRE_PREFERENCIAS, contexto, TOKEN_USUARIO, tokenDeUsuario)
        }

        fun obtenerToken(contexto: Context?): String? {
            return Preferencias.obtenerString(NOMBRE_PREFERENCIAS, contexto, TOKEN_USUARIO)
        }

        fun guardarUsuarioFBid(contexto: Context,usuarioFBid: String?) {
            Preferencias.guardar(NOMBRE_PREFERENCIAS,contexto, USUARIO_FB_ID,usuarioFBid)
        }

        fun obtenerUsuarioFBid(contexto:Context): String? {
            return Preferencias.obtenerString(NOMBRE_PREFERENCIAS,contexto, USUARIO_FB_ID)

        }

        fun guardarUsuarioGMAILid(contexto:Context,usuarioGmailid: String?) {
            Preferencias.guardar(NOMBRE_PREFERENCIAS,contexto, USUARIO_GMAIL_ID,usuarioGmailid)
        }

        fun obtenerUsuarioGMAILid(contexto:Context): String? {
            return Preferencias.obtenerString(NOMBRE_PREFERENCIAS,contexto, USUARIO_GMAIL_ID)
        }

        /**
         * Context is nullable in the signature but forced with !!, so a null context throws
         * NullPointerException before Preferencias is reached; the same holds for the methods
         * below.
         */
        fun guardarProductoPremiumId(contexto:Context?, productoPremiumId: String?) {
            Preferencias.guardar(NOMBRE_PREFERENCIAS, contexto!!, PRODUCTO_PREMIUM_ID, productoPremiumId)
        }

        fun obtenerProductoPremiumId(contexto: Context?): String? {
            return Preferencias.obtenerString(NOMBRE_PREFERENCIAS,contexto!!, PRODUCTO_PREMIUM_ID)
        }

        fun guardarPreferenciasSuscryptorType(contexto: Context?, cambio: String?) {
            Preferencias.guardar(NOMBRE_PREFERENCIAS, contexto!!, SUSCRYPTOR_TYPE, cambio)
        }

        fun obtenerSuscryptorType(contexto:Context?): String? {
            return Preferencias.obtenerString(NOMBRE_PREFERENCIAS, contexto!!, SUSCRYPTOR_TYPE)
        }

        fun obtenerXValue(contexto:Context?): String? {
            return Preferencias.obtenerString(NOMBRE_PREFERENCIAS,contexto!!, X_VALUE)
        }
    }
}
