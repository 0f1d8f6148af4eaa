/*
 * Declares token-taking calls to fetch a flow and the club relation; neither returns a value, so
 * results reach callers by other means.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionRepository

import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.GetFlowRequest

interface VincularDesvincularSelectorRepository {
    fun getFlow(token: String?, getFlowRequest: GetFlowRequest)
    fun obtenerRelacionClub(token: String?)
}
