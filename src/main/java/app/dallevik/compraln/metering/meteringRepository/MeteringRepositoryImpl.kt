package app.dallevik.compraln.metering.meteringRepository

import android.content.Context

import app.dallevik.compraln.metering.meteringApi.MeteringDatabase
import app.dallevik.compraln.metering.meteringInteractor.MeteringInteractor

/**
 * The Metering repository.
 * Implements the interface MeteringRepository, obtaining the metering database.
 */
class MeteringRepositoryImpl(val meteringInteractor: MeteringInteractor) :
        MeteringRepository {
    override fun getDataBase(context: Context) {
        // This returns the process-wide instance; Room opens the file on the first query, not
        // here.
        val db = MeteringDatabase(context)

        // Notifies the Interactor class to show the result
        meteringInteractor.showDataBase(db)
    }

}
