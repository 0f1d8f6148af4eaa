/*
 * Callbacks for a note screen: loading a note by id, then showing the note, a priced teaser,
 * ranking or interest lists, or the error, paywall and no-connection states.
 */
package app.dallevik.nota.contenidos.view

import android.content.Context

import app.dallevik.nota.contenidos.model.Nota
import app.dallevik.nota.contenidos.model.NotaInteres
import app.dallevik.nota.contenidos.model.NotaRanking

interface NotaView {
    fun getDataNota(contexto: Context?, idNota: String?, esTest: Boolean)
    fun onErrorGetDataNota(error: Throwable?)
    fun showNota(nota: Nota?, expansion: Boolean)
    fun showNotaError(nota: Nota?)
    fun showTeaser(nota: Nota?, price: String?)
    fun showNotasRanking(notasRelacionadas: List<NotaRanking>?, identificador: String)
    fun showNotasInteres(notasInteres: List<NotaInteres>?)
    fun redirectAPaywall()
    fun mostrarPantallaSinConexionOcurrioUnProblema()
    fun sinConexionAInternet()
}
