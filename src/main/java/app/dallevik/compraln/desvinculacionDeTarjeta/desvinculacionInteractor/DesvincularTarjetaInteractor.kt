/*
 * Contract for the card-unlinking business layer: two request methods take a possibly null token,
 * and three result callbacks carry club data, unlink success or unlink failure.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionInteractor

import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse

interface DesvincularTarjetaInteractor {

    fun obtenerRelacionClub(token: String?)

    fun desasociarCredencial(token: String?)

    fun showRelacionClub(dataClub: DataClub)

    fun desasociarExitoso(desasociarResponse : DesasociarResponse)

    fun desasociarError(desasociarResponse: DesasociarResponse?)
}
