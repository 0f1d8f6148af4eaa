/*
 * Relays the selector screen's requests to its repository and its results to the presenter, adding
 * no logic of its own. Tokens and the GetFlowRequest pass through unchanged, and the nullable
 * results keep their null, so the view decides what an empty reply means.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionInteractor

import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.GetFlowRequest
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionPresenter.VincularDesvincularSelectorPresenter
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionRepository.VincularDesvincularSelectorRepository
import app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionRepository.VincularDesvincularSelectorRepositoryImpl
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseGetFlow

class VincularDesvincularSelectorInteractorImpl(val vincularDesvincularSelectorPresenter: VincularDesvincularSelectorPresenter) : VincularDesvincularSelectorInteractor {

    /**
     * Initialised with this interactor, so there is one repository per interactor, and it holds
     * the object through which it reports back.
     */
    val vincularDesvincularSelectorRepository: VincularDesvincularSelectorRepository = VincularDesvincularSelectorRepositoryImpl(this)

    override fun obtenerRelacionClub(token: String?) {
        vincularDesvincularSelectorRepository.obtenerRelacionClub(token)
    }

    /**
     * The token and the request are forwarded as received, and nothing here checks for a null
     * token.
     */
    override fun getFlow(token: String?, getFlowRequest: GetFlowRequest) {
        vincularDesvincularSelectorRepository.getFlow(token, getFlowRequest)
    }

    override fun showRelacionClub(dataClub: DataClub) {
        vincularDesvincularSelectorPresenter.showRelacionClub(dataClub)
    }

    /**
     * A null ResponseGetFlow is passed on rather than handled here.
     */
    override fun resultGetFlow(responseGetFlow: ResponseGetFlow?) {
        vincularDesvincularSelectorPresenter.resultGetFlow(responseGetFlow)
    }

    override fun desasociarError(desasociarResponse: DesasociarResponse?) {
        vincularDesvincularSelectorPresenter.desasociarError(desasociarResponse)
    }
}
