package app.dallevik.compraln.metering.meteringRepository

import android.content.Context

/**
 * The Interface Metering repository.
 */
interface MeteringRepository {
    /**
     * Hands the database to its interactor instead of returning it.
     */
    fun getDataBase(context: Context)
}
