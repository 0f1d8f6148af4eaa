/*
 * Records a content type code that has no renderer, under the UNSUPORTED type, and renders nothing
 * for it.
 */
package app.dallevik.nota.contenidos.model

import android.app.Activity
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import app.dallevik.activity.DalleVikApplication
import app.dallevik.nota.contenidos.presenter.NotaPresenter

class ContenidoUnsuported(
    tipo: String?,
    ) : Contenido(TipoContenido.UNSUPORTED) {

    var codigoTipo: String? = tipo

    /**
     * Adds no view, so this block takes up no space in the rendered note.
     */
    override fun render(
        application: DalleVikApplication?,
        fragmentActivity: FragmentActivity?,
        container: ViewGroup?,
        nota: Nota?,
        fragment: Activity?,
        notaPresenter: NotaPresenter?
    ) {
    }
}
