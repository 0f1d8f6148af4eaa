package app.dallevik.nota.contenidos.view.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.activity.widgets.CustomTextView
import app.dallevik.nota.R
import app.dallevik.activity.log.CustomLog
import app.dallevik.nota.contenidos.utils.FirebaseAnalyticsUtils
import app.dallevik.nota.contenidos.utils.ImagenesUtil
import app.dallevik.activity.widgets.CustomScrollViewExt
import app.dallevik.activity.listeners.ScrollViewListener

open class NotaNoticiaFragment : NotaBaseFragment(), ScrollViewListener {

    companion object {
        val LOG_TAG = NotaNoticiaFragment::class.java.simpleName
    }

    /**
     * The steps run in order, and the first exception skips the rest, including the scroll
     * listener, leaving a partly built view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            initVariablesBase()
            armarApertura()
            armarContenido(
                requireView().findViewById<LinearLayout>(R.id.contenedor_de_contenidos),
                requireView().findViewById<LinearLayout>(R.id.progressBar_contenido),
                notaPresenter
            )
            armarClausura()
            view.findViewById<CustomScrollViewExt>(R.id.scroll_view_nota).setScrollViewListener(this)
        } catch (e: Exception) {
            // Failures are logged and reported to analytics but not rethrown, so the fragment
            // still shows.
            CustomLog.e(LOG_TAG, "onViewCreated() NotaNoticiaFragment: " + e)
            FirebaseAnalyticsUtils.registroError(
                LOG_TAG,
                "onViewCreated() NotaNoticiaFragment: " + e
            )
        }
    }

    private fun armarApertura() {
        try {
            // With no apertura, the whole opening block is skipped and its views keep their layout
            // visibility.
            apertura?.let {
                requireView().findViewById<View>(R.id.separador_apertura).visibility = View.VISIBLE

                val lyVolantaHeader =
                    requireView().findViewById<LinearLayout>(R.id.ll_volanta_header)
                setearVolantaLogo(lyVolantaHeader, false)
                setearTitulo()
                setearBajada()
                setearFechaHoraDePublicacion(requireView().findViewById(R.id.nota_apertura_fecha_publicacion))
                setearAutoresApertura(
                    requireView().findViewById(R.id.ll_container_autores)
                )
                setearDestacado()
            }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "armarAperturaNoticia(): " + e)
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "armarAperturaNoticia(): " + e)
        }

    }

    private fun armarClausura() {
        setearAutoresClausura()
        setearNotasRelacionadas(
            notaActual?.relacionados?.notas,
            getString(R.string.title_notas_relacionados_noticia)
        )
        setearTemasRelacionados(
            notaActual?.relacionados?.categorias,
            notaActual?.relacionados?.tags,
            getString(R.string.title_tags_relacionados_noticia)
        )

    }

    override fun errorAlDeserializarElContenidoNota() {

    }

    override fun renderNotaContenidoExitoso(
        notaActual: app.dallevik.activity.Nota.model.Nota,
        contenedor_de_contenidos: ViewGroup,
        progressBarContenido: View
    ) {
    }

    override fun getLayout(): Int {
        return R.layout.fragment_noticia
    }

    override fun getToolbarTitle(): String? {
        return null
    }

    override fun inicializarFAB() {

    }

    override fun muestraLogoEnLaToolbar(): Boolean {
        return false
    }

    override fun getAdapterForRecyclerView(): RecyclerView.Adapter<*>? {
        return null
    }

    override fun onResume() {
        super.onResume()
        setVisibilityBtnSuscribite()
    }

    private fun setearDestacado() {
        try {

            val lyDestacado =
                requireView().findViewById<LinearLayout>(R.id.nota_apertura_contenedor_destacado)
            // A null inflater makes this cast throw. The catch below logs it, so no destacado is
            // shown.
            val lyImagenPlantilla =
                inflater?.inflate(R.layout.imagen_noticia, null) as RelativeLayout
            destacado?.let {

                lyDestacado.visibility = View.VISIBLE

                // 1: imagen, 2: video
                when (destacado!!.obtenerTipoDestacado()) {
                    1 ->
                        ImagenesUtil.insertarImagen(
                            lyDestacado,
                            lyImagenPlantilla,
                            it.imagenes!![0],
                            contexto,
                            null
                        )
                    2 -> {
                        insertarDestacadoVideo(lyDestacado, it.multimedio, activity)
                    }
                }
            }
        } catch (ex: Exception) {
            CustomLog.e(LOG_TAG, "setearYArmarLogicaAperturaDestacado() : " + ex)
        }
    }


    private fun setearTitulo() {
        try {
            apertura!!.let { it ->
                if (it.titulo.isNullOrEmpty())
                    return
                requireView().findViewById<CustomTextView>(R.id.nota_apertura_titulo).visibility =
                    View.VISIBLE
                val txtTitulo = it.titulo

                var txtVolanta = ""

                if (!it.volanta.isNullOrEmpty())
                    // The volanta goes in front of the title, e.g. "<font color='#000000'>Economía
                    // </font>Título". Both parts are parsed as HTML.
                    txtVolanta = "<font color='#000000'>" + it.volanta + " </font>"

                var tituloVolantaFormateada = txtVolanta + txtTitulo

                requireView().findViewById<CustomTextView>(R.id.nota_apertura_titulo)
                    .setText(
                        HtmlCompat.fromHtml(
                            tituloVolantaFormateada,
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    )

            }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "setearTituloApertura() : " + e)
        }
    }

    private fun setearBajada() {
        try {
            apertura!!.let { it ->

                if (it.bajada.isNullOrEmpty())
                    return
                requireView().findViewById<CustomTextView>(R.id.nota_apertura_bajada).visibility =
                    View.VISIBLE
                requireView().findViewById<CustomTextView>(R.id.nota_apertura_bajada)
                    .setText(it.bajada)
            }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "setearBajadaApertura() : " + e)
        }
    }

    override fun onScrollChanged(scrollView: CustomScrollViewExt, x: Int, y: Int, oldx: Int, oldy: Int) {
        try {
            // The last child is the scrolled content, so its bottom marks the end of the note.
            val child = scrollView.getChildAt(scrollView.childCount - 1)
            // This is the pixels left below the visible area; bottom 3000, height 1000 and scrollY
            // 1500 give 500.
            val diff: Int = (child.bottom - (scrollView.height + scrollView.scrollY))
            // This runs on every scroll event. A null notaActivity throws here and is only logged.
            notaActivity!!.verificarExoPlayStatus(scrollView.height)
        } catch (ex: Exception) {
            CustomLog.e(LOG_TAG, "onScrollChanged(): " + ex)

        }

    }

}
