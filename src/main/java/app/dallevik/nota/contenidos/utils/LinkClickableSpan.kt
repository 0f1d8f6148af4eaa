/*
 * Makes a paragraph link tappable and styled: the span keeps the application object and its
 * context, dispatches a tap by the link's tipoLink, and draws the text underlined in the link
 * colour.
 */
package app.dallevik.nota.contenidos.utils

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import app.dallevik.activity.log.CustomLog
import app.dallevik.activity.CoreMVP.Views.activities.AcumuladoActivity_MVP
import app.dallevik.activity.DalleVikApplication
import app.dallevik.nota.R
import app.dallevik.nota.contenidos.model.ContenidoParrafo

class LinkClickableSpan(lnAplicacion: DalleVikApplication, val link: ContenidoParrafo.ElementoParrafoLink) : ClickableSpan() {

    companion object {
        @JvmField
        val LOG_TAG = LinkClickableSpan::class.java.simpleName
    }
    val context: Context = lnAplicacion.applicationContext
    val app = lnAplicacion

    /**
     * Type 1 goes to BaseUtils.manejarLink tagged "link_nota". Types 2 and 3 build
     * AcumuladoActivity_MVP extras as "tema" or "autor" from href and contenido, first set
     * app.seccionActual to "Tag" or "Autor" plus href, then launch the activity. Any other type
     * does nothing. Failures are reported and logged at info level.
     */
    override fun onClick(textView: View) {
        try {
            when (link.tipoLink) {
                1 -> BaseUtils.manejarLink(link.href, app, "link_nota")
                2 -> {
                    val bundle = BaseUtils.genearExtrasParaAcumulado(link.href, "tema", link.contenido)
                    app.seccionActual = "Tag${link.href}"
                    BaseUtils.lanzarActivityAsociada(context, AcumuladoActivity_MVP::class.java, bundle)
                }
                3 -> {
                    val bundle = BaseUtils.genearExtrasParaAcumulado(link.href, "autor", link.contenido)
                    app.seccionActual = "Autor${link.href}"
                    BaseUtils.lanzarActivityAsociada(context, AcumuladoActivity_MVP::class.java, bundle)
                }
            }
        } catch (e: Exception) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "onClick() $e")
            CustomLog.i(LOG_TAG, e.toString())
        }

    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        // These are set after super, so the underline and colour override the paint's default link
        // styling.
        ds.color = ContextCompat.getColor(context, R.color.link_nota)
    }

}
