/*
 * Callbacks for the unlink screen: success always gets a response, error may get null, and club
 * relation data arrives non-null for display.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionView

import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse

interface DesvincularTarjetaView {
    fun desasociarExitoso(desasociarResponse: DesasociarResponse)
    fun desasociarError(desasociarResponse: DesasociarResponse?)
    fun showRelacionClub(dataClub: DataClub)
}
