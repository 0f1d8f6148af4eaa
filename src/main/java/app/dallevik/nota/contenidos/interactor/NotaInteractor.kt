/*
 * Declares the note-screen operations: loading a note, related notes and ranking notes, presenting
 * each result, loading mocks, checking the premium wall, showing errors and tracking pages.
 * Implementations split each request into a fetch call and a matching show call that receives the
 * fetched data.
 */
package app.dallevik.nota.contenidos.interactor

import android.content.Context

import app.dallevik.nota.contenidos.model.Nota
import app.dallevik.nota.contenidos.model.NotaInteres
import app.dallevik.nota.contenidos.model.NotaRanking

interface NotaInteractor {
    fun getDataNota(contexto: Context?, idNota: String?, esInterior: Boolean)

    fun getDataNotasInteres(contexto: Context?, idNota: String?)

    fun getDataNotasRanking(contexto: Context?, section: String)

    fun showNota(context: Context?, nota: Nota?, useMocks: Boolean, esInterior: Boolean)

    fun showNotasInteres(context: Context?, notasInteres: List<NotaInteres>)

    fun showNotasRanking(context: Context?, notasRanking: List<NotaRanking>, titulo: String)

    fun showTeaser(price: String?)

    fun getMock(context: Context?, notaID: String?, esInterior: Boolean)

    fun isNotaCerrada(nota: Nota?, esInterior: Boolean)

    fun showNotaError(nota: Nota?)

    fun trackNotaBBC(context: Context, pageName: String)
}
