/*
 * Presenter for card unlinking that sits between a view and its own interactor. Creating it
 * creates the interactor, which in turn creates the repository. Each layer passes itself down, so
 * results can climb back through showRelacionClub, desasociarExitoso and desasociarError to the
 * view.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionPresenter

import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionInteractor.DesvincularTarjetaInteractor
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionInteractor.DesvincularTarjetaInteractorImpl
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.DesvincularTarjetaView

class DesvincularTarjetaPresenterImpl(val desvincularTarjetaView : DesvincularTarjetaView) : DesvincularTarjetaPresenter{

    /**
     * Passing this makes the presenter the object the interactor reports to. The interactor is
     * created once and never replaced, because the field is a val.
     */
    val desvincularTarjetaInteractor: DesvincularTarjetaInteractor = DesvincularTarjetaInteractorImpl(this)

    override fun obtenerRelacionClub(token: String?) {
        desvincularTarjetaInteractor.obtenerRelacionClub(token)
    }

    override fun showRelacionClub(dataClub: DataClub) {
        desvincularTarjetaView.showRelacionClub(dataClub)
    }

    override fun desasociarCredencial(token: String?) {
        desvincularTarjetaInteractor.desasociarCredencial(token)
    }

    override fun desasociarExitoso(desasociarResponse: DesasociarResponse) {
        desvincularTarjetaView.desasociarExitoso(desasociarResponse)
    }
    override fun desasociarError(desasociarResponse: DesasociarResponse?) {
        desvincularTarjetaView.desasociarError(desasociarResponse)
    }

}
