/*
 * Renders a highlighted text block. When contenidoSimple holds text, render inflates the highlight
 * layout, pads it by dpToPx(30) above and dpToPx(20) below, fills its TextView with the text
 * parsed as HTML and appends it to the container. Null or empty text adds nothing, and a null
 * container with text present throws NullPointerException.
 */
package app.dallevik.nota.contenidos.model

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import app.dallevik.R
import app.dallevik.activity.DalleVikApplication
import app.dallevik.activity.util.BaseUtils
import app.dallevik.nota.contenidos.presenter.NotaPresenter

class ContenidoDestacado : Contenido(TipoContenido.DESTACADO) {

    var contenidoSimple : String? = null

    override fun render(application: DalleVikApplication?, fragmentActivity: FragmentActivity?, container: ViewGroup?,
                        nota: Nota?, fragment: Activity?, notaPresenter: NotaPresenter?) {
        if(contenidoSimple != null && contenidoSimple != "") {
            val layoutInflater = container?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?

            if (container != null) {
                // Inflating with a null root drops the layout's root layout_ attributes, so
                // addView gives the block the container's default layout params.
                val   linearLayout: LinearLayout= layoutInflater!!.inflate(R.layout.layout_contenido_destacado,
                        null) as LinearLayout

                linearLayout.setPadding(0, BaseUtils.dpToPx(30),0, BaseUtils.dpToPx(20))
                val textoContenido = linearLayout.findViewById<TextView>(R.id.ivTexto)
                textoContenido.text = HtmlCompat.fromHtml(contenidoSimple!!, HtmlCompat.FROM_HTML_MODE_LEGACY)

                container.addView(linearLayout)
            }else{
                throw NullPointerException()
            }
        }
    }
}
