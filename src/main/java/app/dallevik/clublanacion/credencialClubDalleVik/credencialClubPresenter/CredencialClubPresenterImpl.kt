/*
 * Sits between the view and the interactor and relays each call unchanged. Constructing it builds
 * the whole chain: it creates its interactor, which in turn creates its repository, and each hands
 * this to the next so results can climb back. Request methods go down to the interactor, while
 * showDatosUsuario, showCuentasRelacionadas, informarCodigoRespuesta and onError go up to the view
 * passed to the constructor.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubPresenter

import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubInteractor.CredencialClubInteractor
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubInteractor.CredencialClubInteractorImpl
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubView.CredencialClubView
import app.dallevik.clublanacion.credencialClubDalleVik.model.response.credencial.DatosUsuario
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data

class CredencialClubPresenterImpl(val credencialClubView: CredencialClubView) : CredencialClubPresenter {

    /**
     * Created once per presenter with no setter, so the interactor and its repository live as long
     * as this presenter does.
     */
    val credencialClubInteractor:CredencialClubInteractor = CredencialClubInteractorImpl(this)

    override fun getDatosUsuario(xtoken: String) {
        credencialClubInteractor.getDatosUsuario(xtoken)
    }

    override fun getCuentasRelacionadas(crmid: String, xtoken: String) {
        credencialClubInteractor.getCuentasRelacionadas(crmid, xtoken)
    }

    override fun abrirConexionWS(transactionId: String) {
        credencialClubInteractor.abrirConexionWS(transactionId)
    }

    override fun cerrarConexionWS() {
        credencialClubInteractor.cerrarConexionWS()
    }

    override fun showDatosUsuario(datosUsuario: DatosUsuario) {
        credencialClubView.showDatosUsuario(datosUsuario)
    }

    override fun showCuentasRelacionadas(data:Data) {
        credencialClubView.showCuentasRelacionadas(data)
    }

    override fun informarCodigoRespuesta(mensaje: String) {
        credencialClubView.informarCodigoRespuesta(mensaje)
    }

    override fun onError() {
        credencialClubView.onError()
    }


}
