/*
 * Callbacks the selector screen receives after its requests. Every parameter is nullable, so
 * implementations must cope with a missing club relation, flow result or error response.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView

import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse
import app.dallevik.compraln.vinculacionDeTarjeta.model.response.ResponseGetFlow

interface VincularDesvincularSelectorView {
    fun showRelacionClub(dataClub: DataClub?)
    fun resultGetFlow(responseGetFlow: ResponseGetFlow?)
    fun desasociarError(desasociarResponse: DesasociarResponse?)
}
