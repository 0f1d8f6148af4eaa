/*
 * Presenter for the selector screen that forwards requests to its interactor and results to its
 * view without changing them. Creating it sets up the interactor and, through it, the repository.
 * Each of these receives the layer above as its callback target, so the selector view gets
 * whatever the lower layers report, including null flow results and null error responses.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionPresenter

import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.GetFlowRequest
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionInteractor.VincularDesvincularSelectorInteractor
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionInteractor.VincularDesvincularSelectorInteractorImpl
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView.VincularDesvincularSelectorView
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseGetFlow

class VincularDesvincularSelectorPresenterImpl(val vincularDesvincularSelectorView: VincularDesvincularSelectorView) : VincularDesvincularSelectorPresenter{

    /**
     * Created in the field initializer, so the chain exists as soon as the presenter does and
     * lives as long as it does.
     */
    val vincularDesvincularSelectorInteractor: VincularDesvincularSelectorInteractor = VincularDesvincularSelectorInteractorImpl(this)

    override fun obtenerRelacionClub(token: String?) {
        vincularDesvincularSelectorInteractor.obtenerRelacionClub(token)
    }

    override fun getFlow(token: String?, getFlowRequest: GetFlowRequest) {
        vincularDesvincularSelectorInteractor.getFlow(token, getFlowRequest)
    }

    override fun showRelacionClub(dataClub: DataClub) {
        vincularDesvincularSelectorView.showRelacionClub(dataClub)
    }

    override fun resultGetFlow(responseGetFlow: ResponseGetFlow?) {
        vincularDesvincularSelectorView.resultGetFlow(responseGetFlow)
    }

    override fun desasociarError(desasociarResponse: DesasociarResponse?) {
        vincularDesvincularSelectorView.desasociarError(desasociarResponse)
    }

}
