/*
 * Top of the chain: getDataBase runs synchronously down through the interactor to the repository,
 * which opens the database and returns it up through showDataBase to metering.
 */
package app.dallevik.compraln.metering.meteringPresenter

import android.content.Context

import app.dallevik.compraln.metering.Metering
import app.dallevik.compraln.metering.meteringApi.MeteringDatabase
import app.dallevik.compraln.metering.meteringInteractor.MeteringInteractorImpl

/**
 * The Metering presenter.
 */
class MeteringPresenterImpl(val metering: Metering) : MeteringPresenter{
    var meteringInteractor: MeteringInteractorImpl

    override fun getDataBase(context: Context) {
        meteringInteractor.getDataBase(context)
    }

    override fun showDataBase(db: MeteringDatabase) {
        metering.showDataBase(db)
    }

    /**
     * Building the interactor here wires the whole chain, so getDataBase works as soon as the
     * constructor returns.
     */
    init{
        meteringInteractor = MeteringInteractorImpl(this)
    }
}
