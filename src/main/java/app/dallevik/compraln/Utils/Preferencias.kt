/*
 * Reads and writes user and configuration values in Android SharedPreferences, spread over several
 * files. Login data is in NOMBRE_PREFERENCIAS, the terms state and the long-form flag each sit in
 * a file named after their own key, the environment is under key "AMBIENTE" in
 * AMBIENTE_MODULO_COMPRA_LN, cookies are in "PREFERENCIAS_PAYWALL" and the terms URL is in
 * NOMBRE_PREFERENCIAS_CONFIGURACION. Most getters delegate to obtenerString or obtenerBooleano,
 * which return "" or false when a key was never written. A getter that opens a different file from
 * the writer sees only that default.
 */
package app.dallevik.compraln.Utils

import android.content.Context

class Preferencias {

    companion object PreferenciasCompanion {

        /**
         * Some of these constants serve as file names, some as keys, and some as both.
         */
        const val NOMBRE_PREFERENCIAS = "PREFERENCIAS_LOGIN"
        const val NOMBRE_PREFERENCIAS_CONFIGURACION = "PREFERENCIAS_REPOSITORIOS_LN8"
        const val ESTADO_VINCULAR_DESVINCULAR = "ESTADO_VINCULAR_DESVINCULAR"
        const val URL_DINAMICA_TERMINNOS_CONDICIONES = "URL_DINAMICA_TERMINNOS_CONDICIONES"
        const val TOKEN_USUARIO = "TOKEN_USUARIO"
        const val NICKNAME_USUARIO = "NICKNAME_USUARIO"
        const val USUARIO_USUARIO = "USUARIO_USUARIO"
        const val USUARIO_FB_ID = "USUARIO_FB_ID"
        const val USUARIO_GMAIL_ID = "USUARIO_GMAIL_ID"
        const val ID_USUARIO = "ID_USUARIO"
        const val TOKEN_JWT_USUARIO = "TOKEN_JWT_USUARIO"
        const val EMAIL_USUARIO = "EMAIL_USUARIO"
        const val PRODUCTO_PREMIUM_ID = "PRODUCTO_PREMIUM_ID"
        const val ESTA_LOGUEADO = "ESTA_LOGUEADO"
        const val AMBIENTE_MODULO_COMPRA_LN = "AMBIENTE_MODULO_COMPRA_LN"
        const val GUID = "GUID_LO_QUE_SIGO"
        const val USUARIO_DETALLE_CLUB_LN = "USUARIO_DETALLE_CLUB_LN"
        const val PEDIR_FORMULARIO_LARGO = "PEDIR_FORMULARIO_LARGO"
        const val COOKIES = "COOKIES_PAYWALL"

        /**
         * Método para guardar el estado en la que se encuentra los Términos y condiciones con el usuario --- Vinculado o Desvinculado
         * @param contexto
         * @param estado
         */
        fun guardarEstadoTerminosYCondiciones(contexto: Context, estado: String) {
            // The file and the key are both ESTADO_VINCULAR_DESVINCULAR, so
            // obtenerEstadoTerminosYCondiciones must open the same file. apply() updates memory at
            // once and writes to disk later, so an immediate read in this process sees the new
            // value.
            val preferencias = contexto.getSharedPreferences(ESTADO_VINCULAR_DESVINCULAR, Context.MODE_PRIVATE)
            val editor = preferencias.edit()
            editor.putString(ESTADO_VINCULAR_DESVINCULAR, estado)
            editor.apply()
        }

        /**
         * Método para guardar si es necesario pedir el formulario largo
         * @param contexto
         * @param estado
         */
        fun guardarPedirFormularioLargo(contexto: Context, estado: Boolean) {
            val preferencias = contexto.getSharedPreferences(PEDIR_FORMULARIO_LARGO, Context.MODE_PRIVATE)
            val editor = preferencias.edit()
            editor.putBoolean(PEDIR_FORMULARIO_LARGO, estado)
            editor.apply()
        }

        /**
         * Método para obtener si es necesario pedir el formulario largo
         * @param context
         */
        fun necesitaPedirFormularioLargo(context: Context): Boolean {
            val preferencias = context.getSharedPreferences(PEDIR_FORMULARIO_LARGO, Context.MODE_PRIVATE)
            // Returns false when the flag was never saved.
            return preferencias.getBoolean(PEDIR_FORMULARIO_LARGO, false)
        }

        /**
         * Método para obtener el estado en la que se encuentra los Términos y condiciones con el usuario --- Vinculado o Desvinculado
         * @param context
         */
        fun obtenerEstadoTerminosYCondiciones(context: Context?): String {
            var estadoTerminosYCondiciones = ""
            // The constant is non-empty, so this branch always runs. A null context leaves
            // preferencias null, and the !! then throws NullPointerException instead of returning
            // "".
            if (ESTADO_VINCULAR_DESVINCULAR.length > 0) {
                val preferencias = context?.getSharedPreferences(ESTADO_VINCULAR_DESVINCULAR, Context.MODE_PRIVATE)
                estadoTerminosYCondiciones = preferencias?.getString(ESTADO_VINCULAR_DESVINCULAR, "")!!
            }
            return estadoTerminosYCondiciones
        }

        fun obtenerEstado(contexto: Context): Boolean {
            // Returns false until ESTA_LOGUEADO has been stored as true in the login file.
            return obtenerBooleano(NOMBRE_PREFERENCIAS, contexto, ESTA_LOGUEADO)
        }

        fun obtenerProductoPremiumId(contexto: Context): String? {
            return obtenerString(NOMBRE_PREFERENCIAS, contexto, PRODUCTO_PREMIUM_ID)
        }

        fun obtenerEmail(contexto: Context): String? {
            return obtenerString(NOMBRE_PREFERENCIAS, contexto, EMAIL_USUARIO)
        }

        fun obtenerAmbienteCompraLN(contexto: Context?): String? {
            // Unlike the other getters, this uses AMBIENTE_MODULO_COMPRA_LN as the file name and
            // the literal "AMBIENTE" as the key.
            return obtenerString(AMBIENTE_MODULO_COMPRA_LN, contexto, "AMBIENTE")
        }

        fun obtenerURLTerminosYCondiciones(context: Context): String? {
            return obtenerString(NOMBRE_PREFERENCIAS_CONFIGURACION, context, URL_DINAMICA_TERMINNOS_CONDICIONES)
        }

        fun obtenerToken(contexto: Context): String? {
            return obtenerString(NOMBRE_PREFERENCIAS, contexto, TOKEN_USUARIO)
        }

        internal fun obtenerBooleano(sNombrePreferencias: String?, context: Context, sEstado: String?): Boolean {
            val preferencias = context.getSharedPreferences(sNombrePreferencias, Context.MODE_PRIVATE)
            return preferencias.getBoolean(sEstado, false)
        }

        internal fun obtenerString(sNombrePreferencias: String?, context: Context?, sEstado: String?): String? {
            var codigo = ""
            // A null or empty file name skips the lookup, and a missing key yields the "" default,
            // so both cases return "". The result is never null despite the String? type. A null
            // context with a valid name throws NullPointerException at the !!.
            if (sNombrePreferencias != null && sNombrePreferencias.isNotEmpty()) {
                val preferencias = context?.getSharedPreferences(sNombrePreferencias, Context.MODE_PRIVATE)
                codigo = preferencias?.getString(sEstado, "")!!
            }
            return codigo
        }

        fun obtenerGUID(contexto: Context?): String? {
            return obtenerString(NOMBRE_PREFERENCIAS, contexto, GUID)
        }

        fun obtenerUsuarioUsuario(contexto: Context?): String? {
            return obtenerString(NOMBRE_PREFERENCIAS, contexto, USUARIO_USUARIO)
        }

        fun obtenerNickname(contexto: Context?): String? {
            return obtenerString(NOMBRE_PREFERENCIAS, contexto, NICKNAME_USUARIO)
        }

        fun obtenerId(contexto: Context?): String? {
            return obtenerString(NOMBRE_PREFERENCIAS, contexto, ID_USUARIO)
        }

        fun obtenerUsuarioTokenJWT(contexto: Context?): String? {
            return obtenerString(NOMBRE_PREFERENCIAS, contexto, TOKEN_JWT_USUARIO)
        }

        /**
         * Writes into the login file. Passing null removes the key, because SharedPreferences
         * treats putString(key, null) as remove.
         */
        fun guardarUsuarioDetalleClubLN(contexto: Context, usuarioDetalleClubLN: String?) {
            val preferencias = contexto.getSharedPreferences(NOMBRE_PREFERENCIAS, Context.MODE_PRIVATE)
            val editor = preferencias.edit()
            editor.putString(USUARIO_DETALLE_CLUB_LN, usuarioDetalleClubLN)
            editor.apply()
        }

        fun obtenerUsuarioDetalleClubLN(contexto: Context?): String {
            val usuarioDetalleClubLN: String
            // obtenerString returns "" for a missing key, so an unsaved detail comes back as "".
            // For example, after guardarUsuarioDetalleClubLN(ctx, null) this returns "".
            if (obtenerString(NOMBRE_PREFERENCIAS, contexto, USUARIO_DETALLE_CLUB_LN) != null)
                usuarioDetalleClubLN = obtenerString(NOMBRE_PREFERENCIAS, contexto, USUARIO_DETALLE_CLUB_LN)!!
            else
                usuarioDetalleClubLN = ""
            return usuarioDetalleClubLN
        }

        fun obtenerCookies(contexto: Context?): String? {
            // The file name is a literal rather than a constant, so it must match the file that
            // COOKIES is written to exactly.
            return obtenerString("PREFERENCIAS_PAYWALL", contexto, COOKIES)
        }

        fun obtenerUsuarioFBid(contexto: Context?): String? {
            return obtenerString(NOMBRE_PREFERENCIAS, contexto, USUARIO_FB_ID)
        }

        fun obtenerUsuarioGMAILid(contexto: Context?): String? {
            return obtenerString(NOMBRE_PREFERENCIAS, contexto, USUARIO_GMAIL_ID)
        }


    }


}
