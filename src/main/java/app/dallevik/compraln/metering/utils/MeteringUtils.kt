package app.dallevik.compraln.metering.utils

import android.content.Context

import app.dallevik.compraln.Utils.Preferencias
import app.dallevik.compraln.metering.meteringModel.Data

import java.util.Calendar

object MeteringUtils {
    /**
     * Obtener la fecha de hoy
     */
    fun setDate(): Long {
        val c = Calendar.getInstance()
        return c.timeInMillis
    }

    /**
     * Contar dias
     */
    fun countDays(data: Data): Long {
        val c = Calendar.getInstance()
        // 86400000 ms is one day, and the division truncates, so 47 hours gives 1. A fecha later
        // than now gives zero or a negative count.
        return (c.timeInMillis - data.fecha) / 86400000
    }

    /**
     * Obtener firebase remote config turnOnFreeNote
     */
    fun getTurnOnFreeNote(paywallStatus: Boolean, context: Context): Boolean {
        return if (MeteringRemoteConfig.getTurnOnFreeNote(context))
            paywallStatus
        else
            false
    }

    /**
     * Obtener de las preferencias si el ambiente es QA o Produccion
     */
    fun getIsQA(context: Context?): Boolean {
        // The match ignores case, so "qa" also selects the QA keys.
        return Preferencias.obtenerAmbienteCompraLN(context).equals("QA", ignoreCase = true)
    }

}
