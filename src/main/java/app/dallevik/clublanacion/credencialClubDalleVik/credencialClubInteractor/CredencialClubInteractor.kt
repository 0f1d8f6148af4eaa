/*
 * Declares the interactor contract: the first four methods start requests toward the repository,
 * and the last four carry DatosUsuario, Data, a message string or an error back up.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubInteractor

import app.dallevik.clublanacion.credencialClubDalleVik.model.response.credencial.DatosUsuario
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data

interface CredencialClubInteractor {

    fun getDatosUsuario(xtoken:String)
    fun getCuentasRelacionadas(crmid:String, xtoken:String)
    fun abrirConexionWS(transactionId: String)
    fun cerrarConexionWS()

    fun showDatosUsuario(datosUsuario:DatosUsuario)
    fun showCuentasRelacionadas(data:Data)
    fun informarCodigoRespuesta(mensaje:String)
    fun onError()
}
