/*
 * Middle link of the presenter, interactor and repository chain: a presenter request goes down to
 * the repository, and its result comes back through showDataBase to the same presenter.
 */
package app.dallevik.compraln.metering.meteringInteractor

import android.content.Context

import app.dallevik.compraln.metering.meteringApi.MeteringDatabase
import app.dallevik.compraln.metering.meteringPresenter.MeteringPresenter
import app.dallevik.compraln.metering.meteringRepository.MeteringRepositoryImpl

/**
 * The Metering interactor.
 */
class MeteringInteractorImpl(var meteringPresenter: MeteringPresenter) : MeteringInteractor {
    var meteringRepository: MeteringRepositoryImpl

    override fun getDataBase(context: Context) {
        meteringRepository.getDataBase(context)
    }

    override fun showDataBase(db: MeteringDatabase) {
        meteringPresenter.showDataBase(db)
    }

    /**
     * Passing this lets the repository call showDataBase back on this interactor.
     */
    init{
        meteringRepository = MeteringRepositoryImpl(this)
    }
}
