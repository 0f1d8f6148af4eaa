/*
 * Loads a single Nota by id outside the usual screen flow and hands the result to a
 * ReflectedNotaCallback. It builds a NotaRepositoryImpl from a throwaway NotaPresenter and
 * NotaInteractor in which almost every method does nothing. Only two methods reach the callback:
 * the interactor's showNota forwards the loaded article to onSuccess, and the presenter's
 * onErrorGetDataNota forwards the error to onFailure.
 */
package app.dallevik.nota.contenidos.utils

import android.content.Context
import app.dallevik.activity.util.ReflectedNotaCallback
import app.dallevik.nota.contenidos.interactor.NotaInteractor
import app.dallevik.nota.contenidos.model.Nota
import app.dallevik.nota.contenidos.model.NotaInteres
import app.dallevik.nota.contenidos.model.NotaRanking
import app.dallevik.nota.contenidos.presenter.NotaPresenter
import app.dallevik.nota.contenidos.repository.NotaRepositoryImpl

object ReflectionHelper {

    @JvmStatic
    fun getNotaById(context: Context, id: String, callback: ReflectedNotaCallback) {
        // The presenter's display, tracking and navigation methods are deliberate no-ops, so a
        // fetch made here never changes any screen.
        val presenter = object : NotaPresenter {
            override fun showNota(nota: Nota?, open: Boolean) {}

            override fun showTeaser(nota: Nota?, precio: String?) {}

            override fun getDataNota(contexto: Context?, arcId: String?, useMocks: Boolean): Unit =
                Unit

            override fun getDataNotasInteres(
                context: Context?,
                notaId: String?
            ): Unit = Unit

            override fun showNotasInteres(notasInteres: List<NotaInteres>) {}

            override fun getDataNotasRanking(
                context: Context?,
                section: String
            ): Unit = Unit

            override fun showNotasRanking(
                notasRanking: List<NotaRanking>,
                titulo: String
            ) {}

            override fun showNotaError(nota: Nota?) {}

            override fun getMock(context: Context?, key: String?, flag: Boolean) {}

            override fun redirecttAPaywall() {}

            override fun sinConexionAInternet() {}

            // This is the only presenter method with an effect: the repository's failure path
            // reaches the caller here.
            override fun onErrorGetDataNota(error: Throwable?) {
                callback.onFailure(error)
            }

            override fun trackNotaBBC(context: Context, pageName: String) {}

            override fun mostrarPantallaSinConexionOcurrioUnProblema() {}
        }
        // The interactor is also inert apart from showNota. Because isNotaCerrada and showTeaser
        // do nothing, no paywall handling happens here.
        val interactor = object : NotaInteractor {
            override fun showNota(
                context: Context?,
                nota: Nota?,
                open: Boolean,
                useMocks: Boolean
            ) {
                // The Nota is passed to the callback exactly as received and may be null; the
                // context and open flags are ignored.
                callback.onSuccess(nota)
            }

            override fun isNotaCerrada(nota: Nota?, useMocks: Boolean) {}

            override fun showTeaser(precio: String?) {}

            override fun getDataNota(contexto: Context?, notaId: String?, useMocks: Boolean): Unit =
                Unit

            override fun getDataNotasInteres(
                contexto: Context?,
                notaId: String?
            ): Unit = Unit

            override fun showNotasInteres(context: Context?, notasInteres: List<NotaInteres>) {}


            override fun getDataNotasRanking(
                contexto: Context?,
                section: String
            ): Unit = Unit

            override fun showNotasRanking(
                context: Context?,
                notasRanking: List<NotaRanking>,
                titulo: String
            ) {}

            override fun getMock(contexto: Context?, key: String?, useMocks: Boolean) {}

            override fun showNotaError(nota: Nota?) {}

            override fun trackNotaBBC(context: Context, pageName: String) {}
        }
        val repository = NotaRepositoryImpl(presenter, interactor)
        // The fetch starts immediately with false as the third argument, which matches the
        // useMocks position in the presenter and interactor signatures. Results arrive only
        // through the callback.
        repository.getDataNota(context, id, false)
    }

}
