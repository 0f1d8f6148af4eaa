/*
 * Declares the presenter contract: the first four methods pass requests toward the interactor, and
 * the interactor calls the last four to hand back DatosUsuario, Data, a message string or an
 * error.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubPresenter

import app.dallevik.clublanacion.credencialClubDalleVik.model.response.credencial.DatosUsuario
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data

interface CredencialClubPresenter {

    fun getDatosUsuario(xtoken:String)
    fun getCuentasRelacionadas(crmid:String, xtoken:String)
    fun abrirConexionWS(transactionId: String)
    fun cerrarConexionWS()
    fun showDatosUsuario(datosUsuario: DatosUsuario)
    fun showCuentasRelacionadas(data: Data)
    fun informarCodigoRespuesta(mensaje:String)
    fun onError()


}
