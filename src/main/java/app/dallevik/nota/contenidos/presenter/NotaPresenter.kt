/*
 * Contract between the nota screen and its data layer, with calls in both directions. The get
 * methods and trackNotaBBC take a Context and start loading a nota, related notas, ranking or mock
 * data. The show, error and connectivity methods carry results or failures back toward the view,
 * so an implementation sits between the two sides.
 */
package app.dallevik.nota.contenidos.presenter

import android.content.Context
import app.dallevik.nota.contenidos.model.Nota
import app.dallevik.nota.contenidos.model.NotaInteres
import app.dallevik.nota.contenidos.model.NotaRanking

interface NotaPresenter {

    /**
     * Get data to view nota detallada
     * @param idNota - nota id
     */
    fun getDataNota(contexto: Context?, idNota: String?, habilitarComunidad: Boolean)

    fun getDataNotasInteres(context: Context?, idNota: String?)

    fun showNota(nota: Nota?, habilitarComunidad: Boolean)

    fun showNotasInteres(notasInteres: List<NotaInteres>)

    fun showTeaser(nota: Nota?, price: String?)

    fun onErrorGetDataNota(error: Throwable?)

    fun redirecttAPaywall()

    fun mostrarPantallaSinConexionOcurrioUnProblema()

    fun sinConexionAInternet()

    fun getDataNotasRanking(context: Context?, section: String)

    fun showNotasRanking(notasRanking: List<NotaRanking>, titulo: String)

    fun getMock(context: Context?, notaId: String?, esParaUpgradeUsuario: Boolean)

    fun showNotaError(nota: Nota?)

    fun trackNotaBBC(context: Context, pageName: String)

}
