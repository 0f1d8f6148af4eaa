/*
 * Declares a single callback that shows a gallery paragraph, given an inflater, a container, the
 * gallery data and an activity.
 */
package app.dallevik.nota.contenidos.model

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

interface ContenidoParrafoInterface {
    fun mostrarGaleria(inflater: LayoutInflater?, container: ViewGroup?, galeriaParrafo: ContenidoParrafo.GaleriaParrafo?, activity: Activity?)
}
