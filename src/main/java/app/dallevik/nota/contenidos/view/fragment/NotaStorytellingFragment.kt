/*
 * Builds a storytelling-style article screen on top of NotaBaseFragment. Once the view exists,
 * onViewCreated fills three parts in order: the opening (full-height featured image or video,
 * kicker and title, epigraph, summary, date and authors), then the body through the presenter,
 * then the closing (authors, related articles, related topics). Each step reads state held by the
 * base class, such as apertura, destacado and notaActual. The fragment also registers itself as
 * the scroll view's listener, so every scroll passes the scroll view height to the activity's
 * verificarExoPlayStatus. Errors are caught and logged step by step, and onViewCreated and
 * armarApertura also report theirs to Firebase Analytics.
 */
package app.dallevik.nota.contenidos.view.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.activity.Nota.model.Nota
import app.dallevik.activity.widgets.CustomTextView
import app.dallevik.nota.R
import app.dallevik.activity.log.CustomLog
import app.dallevik.nota.contenidos.utils.FirebaseAnalyticsUtils
import app.dallevik.nota.contenidos.utils.ImagenesUtil
import app.dallevik.activity.widgets.CustomScrollViewExt
import app.dallevik.activity.listeners.ScrollViewListener

import com.facebook.drawee.view.SimpleDraweeView

/**
 * Implements ScrollViewListener so that onViewCreated can attach this instance to the scroll view.
 */
class NotaStorytellingFragment : NotaBaseFragment(), ScrollViewListener {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Runs before the builders below, which read apertura, destacado and notaActual from
            // the base class.
            initVariablesBase()
            armarApertura()
            armarContenido(
                view.findViewById(R.id.contenedor_de_contenidos),
                view.findViewById(R.id.progressBar_contenido),
                notaPresenter
            )
            // armarClausura has no try of its own. If it throws, the scroll listener below is
            // never registered, and the outer catch logs the error.
            armarClausura()

            val scrollViewExt = view.findViewById<CustomScrollViewExt>(R.id.scroll_view_nota)
            with(scrollViewExt) {
                // The label is required because inside with, a bare this refers to the scroll
                // view, not the fragment.
                scrollViewListener = this@NotaStorytellingFragment
            }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "onViewCreated() NotaStorytellingFragment: $e")
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "onViewCreated() NotaStorytellingFragment: $e")
        }
    }

    private fun armarApertura() {
        try {
            // The whole opening is built only when apertura is non-null. The steps after
            // setearEpigrafe are skipped if it throws.
            apertura?.let { apertura ->
                setearDestacado()
                setearEpigrafe()
                setearBajada()
                setearFechaHoraDePublicacion(requireView().findViewById(R.id.nota_apertura_fecha_publicacion))
                setearAutoresApertura(requireView().findViewById(R.id.ll_container_autores))
            }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "armarApertura(): $e")
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "armarApertura(): $e")
        }
    }

    private fun setearEpigrafe(){
        // This is null when destacado or its image list is null, or the list is empty.
        val destacadoImage = destacado?.imagenes?.getOrNull(0)
        val layoutEpigrafeContainer: LinearLayout =
                requireView().findViewById(R.id.nota_apertura_contenedor_destacado_epigrafe)
        ImagenesUtil.armarEpigrafe(
                destacadoImage,
                layoutEpigrafeContainer)
    }

    private fun armarClausura(){
        setearAutoresClausura()
        // Either argument list is null when notaActual or its relacionados is null.
        setearNotasRelacionadas(notaActual?.relacionados?.notas, getString(R.string.title_notas_relacionados_noticia))
        setearTemasRelacionados( notaActual?.relacionados?.categorias,
            notaActual?.relacionados?.tags, getString(R.string.title_tags_relacionados_noticia))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation, so the subscribe button's visibility is
        // refreshed each time the screen returns.
        setVisibilityBtnSuscribite()
    }

    private fun setearDestacado() {
        try {
            val layoutDestacadoContainer: LinearLayout =
                requireView().findViewById(R.id.nota_apertura_contenedor_destacado)
            val imagenLayout =
                inflater?.inflate(R.layout.imagen_storytelling, null) as RelativeLayout
            val imagen = imagenLayout.findViewById<View>(R.id.nota_apertura_imagen_destacada) as SimpleDraweeView

            // The featured image fills the whole screen height
            imagen.layoutParams.height = contexto!!.resources.displayMetrics.heightPixels
            destacado?.let { destacado ->
                layoutDestacadoContainer.visibility = View.VISIBLE
                // Type 1 inserts the first image and type 2 inserts the multimedia video. Any
                // other value leaves the container visible but empty.
                when (destacado.obtenerTipoDestacado()) {
                    1 -> ImagenesUtil.insertarImagen(
                        layoutDestacadoContainer,
                        imagenLayout,
                        destacado.imagenes!![0],
                        contexto,
                        null
                    )
                    2 -> insertarDestacadoVideo(
                        layoutDestacadoContainer,
                        destacado.multimedio,
                        activity
                    )
                }
            }

            // The kicker logo and the title are set even when destacado is null.
            val logoContainer: LinearLayout =
                requireView().findViewById(R.id.ll_volanta_header_storytelling)
            setearVolantaLogo(logoContainer, true)
            setearTitulo()
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "setearDestacado() : $e")
        }
    }

    private fun setearTitulo() {
        try {
            // When apertura is null this throws, and the catch below only logs it.
            val titulo = apertura!!.titulo
            if (!titulo.isNullOrEmpty()) {
                val nota_apertura_titulo =
                    requireView().findViewById<CustomTextView>(R.id.nota_apertura_titulo_storytelling)
                nota_apertura_titulo.visibility = View.VISIBLE
                var volanta = ""
                if (!apertura!!.volanta.isNullOrEmpty()) {
                    // The kicker is wrapped in a font colour tag and ends with a space. For
                    // example, a volanta of "Live" and a titulo of "Flood" render as "Live Flood",
                    // with only "Live" coloured.
                    volanta = "<font color='#FEFEFE'>" + apertura!!.volanta + " </font>"
                }
                requireView().findViewById<CustomTextView>(R.id.nota_apertura_titulo_storytelling).text =
                    HtmlCompat.fromHtml(volanta + titulo, HtmlCompat.FROM_HTML_MODE_LEGACY)

            }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "setearTitulo() : $e")
        }
    }

    private fun setearBajada() {
        try {
            // A null or empty bajada leaves the summary view in its layout-defined visibility.
            val bajada = apertura!!.bajada
            if (!bajada.isNullOrEmpty()) {
                val nota_apertura_bajada =
                    requireView().findViewById<CustomTextView>(R.id.nota_apertura_bajada)
                nota_apertura_bajada.visibility = View.VISIBLE
                requireView().findViewById<CustomTextView>(R.id.nota_apertura_bajada).text =
                    apertura!!.bajada
            }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "setearBajadaApertura() : $e")
        }
    }

    companion object {
        /**
         * JvmField exposes LOG_TAG as a static field to Java callers, with no getter.
         */
        @JvmField
        val LOG_TAG = NotaStorytellingFragment::class.java.simpleName
    }

    /**
     * Returning null means this screen sets no toolbar title.
     */
    override fun getToolbarTitle(): String? = null

    override fun onScrollChanged(
        scrollView: CustomScrollViewExt,
        x: Int,
        y: Int,
        oldx: Int,
        oldy: Int
    ) {
        try {
            val view = scrollView.getChildAt(scrollView.childCount - 1)
            val diff = view.bottom - (scrollView.height + scrollView.scrollY)
            // This runs on every scroll event. If notaActivity is null, the exception is caught
            // and logged.
            notaActivity!!.verificarExoPlayStatus(scrollView.height)
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "onScrollChanged(): $e")
        }
    }

    override fun muestraLogoEnLaToolbar(): Boolean = false

    override fun getLayout(): Int = R.layout.fragment_storytelling

    override fun inicializarFAB() {}

    /**
     * Returning null means this screen supplies no RecyclerView adapter.
     */
    override fun getAdapterForRecyclerView(): RecyclerView.Adapter<*>? = null

    override fun errorAlDeserializarElContenidoNota() {
    }

    override fun renderNotaContenidoExitoso(
        notaActual: Nota,
        contenedor_de_contenidos: ViewGroup,
        progressBarContenido: View
    ) {

    }
}
