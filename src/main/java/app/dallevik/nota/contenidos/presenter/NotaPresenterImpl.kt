/*
 * Presenter that only relays calls. Requests from the screen go to a NotaInteractorImpl, and show,
 * error and connectivity callbacks go to the NotaView passed in. It keeps no state beyond these
 * two references, so every result reaches the view exactly as it was supplied.
 */
package app.dallevik.nota.contenidos.presenter

import android.content.Context
import app.dallevik.nota.contenidos.interactor.NotaInteractor
import app.dallevik.nota.contenidos.interactor.NotaInteractorImpl
import app.dallevik.nota.contenidos.model.Nota
import app.dallevik.nota.contenidos.model.NotaInteres
import app.dallevik.nota.contenidos.model.NotaRanking
import app.dallevik.nota.contenidos.view.NotaView

/**
 * notaView is mutable, so assigning a new view makes all later callbacks reach that view instead.
 */
class NotaPresenterImpl(var notaView: NotaView)
    : NotaPresenter {

    /**
     * Built once per presenter and handed this instance, so it lives as long as the presenter
     * does.
     */
    private val notaInteractor: NotaInteractor = NotaInteractorImpl(this)

    /**
     * Arguments, including a null context or id, go to the interactor unchanged.
     */
    override fun getDataNota(contexto: Context?, idNota: String?, habilitarComunidad: Boolean) {
        notaInteractor.getDataNota(contexto, idNota, habilitarComunidad)
    }

    override fun getDataNotasInteres(context: Context?, idNota: String?) {
        notaInteractor.getDataNotasInteres(context, idNota)
    }

    override fun getDataNotasRanking(context: Context?, section: String) {
        notaInteractor.getDataNotasRanking(context, section)
    }

    override fun trackNotaBBC(context: Context, pageName: String) {
        notaInteractor.trackNotaBBC(context, pageName)
    }

    override fun getMock(context: Context?, notaId: String?, esParaUpgradeUsuario: Boolean) {
        notaInteractor.getMock(context, notaId, esParaUpgradeUsuario)
    }

    override fun showNota(nota: Nota?, habilitarComunidad: Boolean) {
        notaView.showNota(nota, habilitarComunidad)
    }

    override fun showNotasInteres(notasInteres: List<NotaInteres>) {
        notaView.showNotasInteres(notasInteres)
    }

    override fun showNotasRanking(notasRanking: List<NotaRanking>, titulo: String) {
        notaView.showNotasRanking(notasRanking, titulo)
    }

    override fun showTeaser(nota: Nota?, price: String?) {
        notaView.showTeaser(nota, price)
    }

    /**
     * Errors are not handled here, and the Throwable, possibly null, goes straight to the view.
     */
    override fun onErrorGetDataNota(error: Throwable?) {
        notaView.onErrorGetDataNota(error)
    }

    override fun redirecttAPaywall() {
        notaView.redirectAPaywall()
    }

    override fun sinConexionAInternet() {
        notaView.sinConexionAInternet()
    }

    override fun mostrarPantallaSinConexionOcurrioUnProblema() {
        notaView.mostrarPantallaSinConexionOcurrioUnProblema()
    }

    override fun showNotaError(nota: Nota?) {
        notaView.showNotaError(nota)
    }

}
