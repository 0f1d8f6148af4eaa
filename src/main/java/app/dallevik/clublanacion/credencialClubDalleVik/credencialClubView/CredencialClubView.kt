package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView

import app.dallevik.clublanacion.credencialClubDalleVik.model.response.credencial.DatosUsuario
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data

//interface con los metodos de la vista de la credencial
interface CredencialClubView {
    fun informarCodigoRespuesta(mensaje: String)
    fun showCuentasRelacionadas(data: Data)
    fun showDatosUsuario(datosUsuario: DatosUsuario)
    /**
     * Takes no argument, so implementations cannot tell one failure from another and can only show
     * a generic message.
     */
    fun onError()
}
