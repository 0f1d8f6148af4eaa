/*
 * Contract for the selector presenter: requests for the club relation and for a flow travel down
 * with a possibly null token, and club data, the flow result or an unlink error come back.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionPresenter

import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.GetFlowRequest
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseGetFlow

interface VincularDesvincularSelectorPresenter {
    fun obtenerRelacionClub(token: String?)

    fun getFlow(token: String?, getFlowRequest: GetFlowRequest)

    fun showRelacionClub(dataClub: DataClub)

    fun resultGetFlow(responseGetFlow: ResponseGetFlow?)

    fun desasociarError(desasociarResponse: DesasociarResponse?)
}
