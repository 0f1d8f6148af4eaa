package app.dallevik.nota.contenidos.model

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.dallevik.activity.DalleVikApplication
import app.dallevik.nota.contenidos.presenter.NotaPresenter

/**
 * Clase que describe un contenido de una nota.
 */
abstract class Contenido( var tipo: TipoContenido) {

    /**
     * Renderiza este objeto en el contenedor.
     */
    abstract fun render(application: DalleVikApplication?, fragmentActivity: FragmentActivity?, container: ViewGroup?
                        , nota: Nota?, fragment: Activity?, notaPresenter: NotaPresenter?)

}
