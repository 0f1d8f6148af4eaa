/*
 * Implements the unlinking interactor as a plain relay between presenter and repository. Requests
 * go down to the repository unchanged, and results come back through the three callbacks and go
 * straight up to the presenter.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionInteractor

import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionPresenter.DesvincularTarjetaPresenter
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionRepository.DesvincularTarjetaRepository
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionRepository.DesvincularTarjetaRepositoryImpl

class DesvincularTarjetaInteractorImpl(val desvincularTarjetaPresenter : DesvincularTarjetaPresenter) : DesvincularTarjetaInteractor {

    /**
     * Created eagerly with this interactor as its argument, so creating the interactor also
     * creates the repository, which is handed the object whose callbacks reach the presenter.
     */
    val desvincularTarjetaRepository: DesvincularTarjetaRepository = DesvincularTarjetaRepositoryImpl(this)

    override fun obtenerRelacionClub(token: String?) {
        desvincularTarjetaRepository.obtenerRelacionClub(token)
    }

    override fun showRelacionClub(dataClub: DataClub) {
        desvincularTarjetaPresenter.showRelacionClub(dataClub)
    }


    override fun desasociarCredencial(token: String?) {
        desvincularTarjetaRepository.desasociarCredencial(token)
    }


    override fun desasociarExitoso(desasociarResponse: DesasociarResponse) {
        desvincularTarjetaPresenter.desasociarExitoso(desasociarResponse)
    }

    /**
     * The response stays nullable all the way up, so the view must handle a failure that carries
     * no response object.
     */
    override fun desasociarError(desasociarResponse: DesasociarResponse?) {
        desvincularTarjetaPresenter.desasociarError(desasociarResponse)
    }
}
