/*
 * Relays calls in both directions between the presenter and the repository without changing any
 * argument. Requests from the presenter go to a repository that this class creates for itself. The
 * repository's results come back through showDatosUsuario, showCuentasRelacionadas,
 * informarCodigoRespuesta and onError, which pass them on to the presenter given at construction.
 * No state is kept beyond these two references.
 */
package app.dallevik.clublanacion.credencialClubDalleVik.credencialClubInteractor

import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubPresenter.CredencialClubPresenter
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubRepository.CredencialClubRepository
import app.dallevik.clublanacion.credencialClubDalleVik.credencialClubRepository.CredencialClubRepositoryImpl
import app.dallevik.clublanacion.credencialClubDalleVik.model.response.credencial.DatosUsuario
import app.dallevik.clublanacion.fichaClubDalleVik.model.response.ficha.Data

class CredencialClubInteractorImpl(val credencialClubPresenter: CredencialClubPresenter) : CredencialClubInteractor {

    /**
     * Built during this object's construction and handed this so its callbacks return here; each
     * interactor therefore has its own repository, fixed for its lifetime.
     */
    val credencialClubRepository:CredencialClubRepository = CredencialClubRepositoryImpl(this)

    override fun getDatosUsuario(xtoken: String) {
        credencialClubRepository.getDatosUsuario(xtoken)
    }

    override fun getCuentasRelacionadas(crmid: String, xtoken: String) {
        credencialClubRepository.getCuentasRelacionadas(crmid, xtoken)
    }

    override fun abrirConexionWS(transactionId: String) {
        credencialClubRepository.abrirConexionWS(transactionId)
    }

    override fun cerrarConexionWS() {
        credencialClubRepository.cerrarConexionWS()
    }

    override fun showDatosUsuario(datosUsuario: DatosUsuario) {
        credencialClubPresenter.showDatosUsuario(datosUsuario)
    }

    override fun showCuentasRelacionadas(data: Data) {
        credencialClubPresenter.showCuentasRelacionadas(data)
    }

    override fun informarCodigoRespuesta(mensaje: String) {
        credencialClubPresenter.informarCodigoRespuesta(mensaje)
    }

    override fun onError() {
        credencialClubPresenter.onError()
    }


}
