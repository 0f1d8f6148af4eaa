/*
 * Contract for the selector screen's business layer: it asks for the club relation and for a flow
 * described by a GetFlowRequest, and it reports club data, the flow result and unlink errors back.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionInteractor

import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.GetFlowRequest
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseGetFlow

interface VincularDesvincularSelectorInteractor {
    fun obtenerRelacionClub(token: String?)

    fun getFlow(token: String?, getFlowRequest: GetFlowRequest)

    fun showRelacionClub(dataClub: DataClub)

    fun resultGetFlow(responseGetFlow: ResponseGetFlow?)

    fun desasociarError(desasociarResponse: DesasociarResponse?)
}
