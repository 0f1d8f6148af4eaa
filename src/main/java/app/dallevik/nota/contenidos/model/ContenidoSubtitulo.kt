/*
 * Renders a subtitle block into a note's view container. It inflates one of two subtitle layouts,
 * puts the content into that layout's text view after parsing it as HTML, and adds the result to
 * the container.
 */
package app.dallevik.nota.contenidos.model

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity

import app.dallevik.activity.DalleVikApplication
import app.dallevik.activity.widgets.CustomTextView
import app.dallevik.nota.R
import app.dallevik.nota.contenidos.presenter.NotaPresenter

class ContenidoSubtitulo(
    var contenido: String?,
    private val tipoContenido: TipoContenido
) : Contenido(tipoContenido) {
    override fun render(
        application: DalleVikApplication?,
        fragmentActivity: FragmentActivity?,
        contenedor: ViewGroup?,
        nota: Nota?,
        fragment: Activity?,
        notaPresenter: NotaPresenter?
    ) {
        val inflater = contenedor!!.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // SUBTITULO2 selects the sub2 layout; every other type falls back to the sub layout.
        val subtitulo = if (tipoContenido == TipoContenido.SUBTITULO2)
            inflater.inflate(R.layout.sub2, null) as LinearLayout
        else
            inflater.inflate(R.layout.sub, null) as LinearLayout
        (subtitulo.findViewById(app.dallevik.activity.nota.R.id.nota_sub_txt) as CustomTextView).text =
            contenido?.let { HtmlCompat.fromHtml(it, 0) }

        // The layout was inflated with a null parent, so it is attached only here, at the end of
        // the container.
        contenedor.addView(subtitulo)
    }
}
