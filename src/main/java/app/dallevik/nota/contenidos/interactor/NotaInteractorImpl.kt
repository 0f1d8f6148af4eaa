/*
 * Coordinates the note screen by forwarding fetch requests to a repository built with the
 * presenter and itself, then gating display of a loaded note through Metering. showNota stores the
 * note, its interior flag and the context, then passes the note to Metering with this object as
 * listener. callback reads those stored values and decides whether the presenter shows the note,
 * opens the paywall or fetches wall data, so showNota must run before callback.
 */
package app.dallevik.nota.contenidos.interactor

import android.content.Context

import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades
import app.dallevik.compraln.metering.Metering
import app.dallevik.nota.contenidos.model.Nota
import app.dallevik.nota.contenidos.model.NotaInteres
import app.dallevik.nota.contenidos.model.NotaRanking
import app.dallevik.nota.contenidos.presenter.NotaPresenter
import app.dallevik.nota.contenidos.repository.NotaRepository
import app.dallevik.nota.contenidos.repository.NotaRepositoryImpl
import app.dallevik.nota.contenidos.utils.BaseUtils

class NotaInteractorImpl(private val notaPresenter: NotaPresenter) : NotaInteractor,
    Metering.OnInteractionListener {
    /**
     * Built with both the presenter and this interactor, so the repository holds references to
     * both layers.
     */
    private val notaRepository: NotaRepository = NotaRepositoryImpl(notaPresenter, this)
    /**
     * Set by showNota and read by callback and showTeaser; it stays null until a note has been
     * shown.
     */
    private var nota: Nota? = null
    private var esInterior: Boolean = false
    private var context: Context? = null

    override fun getDataNota(contexto: Context?, idNota: String?, esInterior: Boolean) {
        notaRepository.getDataNota(contexto, idNota, esInterior)
    }

    override fun getDataNotasInteres(contexto: Context?, idNota: String?) {
        notaRepository.getDataNotasInteres(contexto, idNota)
    }

    override fun getDataNotasRanking(contexto: Context?, section: String) {
        notaRepository.getDataNotasRanking(contexto, section)
    }

    override fun trackNotaBBC(context: Context, pageName: String) {
        notaRepository.trackNotaBBC(context, pageName)
    }

    override fun showNota(
        context: Context?,
        nota: Nota?,
        useMocks: Boolean,
        esInterior: Boolean
    ) {
        this.nota = nota
        this.esInterior = esInterior
        // The cast and the later nota?.id!! require a non-null context, nota and note id; a null
        // in any of them throws here.
        this.context = context as Context
        Metering.meteringARC(context, nota?.id!!, nota.paywallStatus, this)
    }

    override fun showNotasInteres(context: Context?, notasInteres: List<NotaInteres>) {
        notaPresenter.showNotasInteres(notasInteres)
    }

    override fun showNotasRanking(
        context: Context?,
        notasRanking: List<NotaRanking>,
        titulo: String
    ) {
        notaPresenter.showNotasRanking(notasRanking, titulo)
    }

    override fun showTeaser(price: String?) {
        notaPresenter.showTeaser(nota, price)
    }

    override fun getMock(context: Context?, notaID: String?, esInterior: Boolean) {
        notaRepository.getMock(context, notaID, esInterior)
    }

    /**
     * Premium notes go to getDataWall and all others are shown directly; nota!! makes a null note
     * throw.
     */
    override fun isNotaCerrada(nota: Nota?, esInterior: Boolean) {
        if (nota!!.esPremium) {
            notaRepository.getDataWall(nota)
        } else {
            notaPresenter.showNota(nota, esInterior)
        }
    }

    override fun showNotaError(nota: Nota?) {
        notaPresenter.showNotaError(nota)
    }

    /**
     * Resumes with the note and flag saved by showNota, and throws if no note has been stored yet.
     */
    override fun callback(contexto: Context) {
        usarRespuestaDelContadorLocal(contexto, nota!!, esInterior)
    }

    /**
     * Checks run in order: connectivity, null note, the signwall feature flag, then authorization.
     * Example: online, signwall on, not authorized, not interior and non-premium leads to
     * redirecttAPaywall; the same note marked premium goes through isNotaCerrada to getDataWall.
     */
    private fun usarRespuestaDelContadorLocal(
        contexto: Context,
        nota: Nota?,
        esInterior: Boolean
    ) {
        this.nota = nota
        if (BaseUtils.tieneConexionInternet(contexto)) {
            if (nota != null) {
                if (PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(
                        contexto,
                        "signwall"
                    )
                ) {
                    // Interior notes skip the authorization check, so both of the first two
                    // branches show the note.
                    if (Metering.getIsAuthorized() && !esInterior) {
                        notaPresenter.showNota(nota, esInterior)
                    } else if (esInterior) {
                        notaPresenter.showNota(nota, esInterior)
                    } else {
                        if (nota.esPremium) {
                            isNotaCerrada(nota, esInterior)
                        } else {
                            notaPresenter.redirecttAPaywall()
                        }
                    }
                } else {
                    notaPresenter.showNota(nota, esInterior)
                }
            } else {
                notaPresenter.sinConexionAInternet()
            }
        } else {
            notaPresenter.mostrarPantallaSinConexionOcurrioUnProblema()
        }
    }

}
