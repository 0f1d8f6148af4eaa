/*
 * Two request methods go down toward the interactor, and three result methods carry club data,
 * unlink success or unlink failure back toward the view.
 */
package app.dallevik.compraln.desvinculacionDeTarjeta.desvinculacionPresenter

import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DataClub
import app.dallevik.compraln.desvinculacionDeTarjeta.data.model.response.DesasociarResponse

interface DesvincularTarjetaPresenter {

    fun obtenerRelacionClub(token: String?)

    fun showRelacionClub(dataClub: DataClub)

    fun desasociarCredencial(token: String?)

    fun desasociarExitoso(desasociarResponse: DesasociarResponse)

    fun desasociarError(desasociarResponse: DesasociarResponse?)
}
