/*
 * Reads the stored premium product id from the PREFERENCIAS_LOGIN preference set through the app's
 * Preferencias helper.
 */
package app.dallevik.compraln.metering.utils

import android.content.Context

import app.dallevik.compraln.Utils.Preferencias

/**
 * Lectura de las preferencias de login usadas por metering.
 */
object MeteringPreferencias {
    private const val NOMBRE_PREFERENCIAS = "PREFERENCIAS_LOGIN"
    private const val PRODUCTO_PREMIUM_ID = "PRODUCTO_PREMIUM_ID"

    /**
     * The value is returned unchanged, so callers must handle null.
     */
    fun obtenerProductoPremiumId(contexto: Context): String? {
        return Preferencias.obtenerString(NOMBRE_PREFERENCIAS,contexto,PRODUCTO_PREMIUM_ID)
    }

}
