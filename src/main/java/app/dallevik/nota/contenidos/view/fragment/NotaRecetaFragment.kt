/*
 * Builds a recipe note screen directly in its layout. onViewCreated fills it from top to bottom:
 * the opening block (title, subtitle, featured image, publish date, authors, portions and cooking
 * time), then the body through armarContenido with the presenter, then the closing block (authors
 * plus related categories and tags). The fragment then registers itself as the scroll view's
 * listener. Each section setter catches and logs its own exceptions, so one failing section still
 * leaves the others rendered. Several base-class hooks are overridden to return null or false, or
 * to do nothing.
 */
package app.dallevik.nota.contenidos.view.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import app.dallevik.activity.Nota.model.Nota
import app.dallevik.activity.listeners.ScrollViewListener
import app.dallevik.activity.widgets.CustomScrollViewExt
import app.dallevik.activity.widgets.CustomTextView
import app.dallevik.nota.R
import app.dallevik.activity.log.CustomLog
import app.dallevik.nota.contenidos.utils.FirebaseAnalyticsUtils
import app.dallevik.nota.contenidos.utils.ImagenesUtil

class NotaRecetaFragment : NotaBaseFragment(), ScrollViewListener {

    override fun getLayout(): Int {
        return R.layout.fragment_receta
    }

    override fun errorAlDeserializarElContenidoNota() {

    }

    override fun getAdapterForRecyclerView(): RecyclerView.Adapter<*>? {
        return null
    }

    override fun inicializarFAB() {
        //NotaRecetaFragment no muestra nada
    }

    override fun getToolbarTitle(): String? {
        return null
    }

    override fun muestraLogoEnLaToolbar(): Boolean {
        return false
    }

    override fun renderNotaContenidoExitoso(notaActual: Nota?, contenedor_de_contenidos: ViewGroup?, progressBar_contenido: View?) {

    }

    /**
     * The steps run in page order, and the scroll listener is attached last, so scroll callbacks
     * only start after the content is built. Any exception here, such as a null notaActivity,
     * skips every later step; it is logged and also reported through FirebaseAnalyticsUtils.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            initVariablesBase()
            val fab: View = notaActivity!!.fabButton
            setearFABAudio(fab)
            armarApertura()
            // The body gets the content container and the progress bar from this fragment's own
            // view; both are looked up as LinearLayout.
            armarContenido( this.view!!.findViewById<LinearLayout>(R.id.contenedor_de_contenidos), this.view!!.findViewById<LinearLayout>(R.id.progressBar_contenido), notaPresenter)
            armarClausura()
            view.findViewById<CustomScrollViewExt>(R.id.scroll_view_nota).scrollViewListener = this
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "onViewCreated() NotaRecetaFragment: $e")
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "onViewCreated() NotaRecetaFragment: $e")
        }
    }

    private fun armarClausura() {
        setearAutoresClausura()
        // The categories and the tags sections both read notaActual?.relacionados?.categorias; the
        // tags section also gets the tags. Null is passed on when the note or its related data is
        // missing.
        setearCategoriasRelacionados(notaActual?.relacionados?.categorias, getString(R.string.title_categorias_relacionados_receta))
        setearTemasRelacionados(notaActual?.relacionados?.categorias, notaActual?.relacionados?.tags, getString(R.string.title_tags_relacionados_receta))
    }

    private fun armarApertura() {
        try {
            // With no apertura, the whole opening block is skipped and those views keep their
            // layout defaults. A throw outside the setters' own try blocks, such as a null view,
            // stops the remaining opening setters.
            if (apertura != null) {
                setearTituloApertura()
                setearBajadaApertura()
                setearDestacado()
                setearFechaHoraDePublicacion(view!!.findViewById<CustomTextView>(R.id.nota_apertura_fecha_publicacion))
                setearAutoresApertura(view!!.findViewById<LinearLayout>(R.id.ll_container_autores))
                setearReceta()
            }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "armarAperturaNoticia(): $e")
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "armarAperturaNoticia(): $e")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the subscribe button's visibility is recomputed each time the
        // fragment comes back.
        setVisibilityBtnSuscribite()
    }

    private fun setearDestacado() {
        try {
            val relativeLayoutContenedorDeLaImagen = view!!.findViewById<LinearLayout>(R.id.nota_apertura_contenedor_destacado)
           // Inflating with a null parent means the root's layout_ attributes are not applied
           // until the view is attached.
           val relativeLayoutDelContenedorDeLaImagen: RelativeLayout = inflater?.inflate(R.layout.apertura_receta_imagen, null) as RelativeLayout
                // The container becomes visible whenever destacado exists, even if its type is not
                // 1; in that case it stays visible but no image is inserted. Only the first image
                // is used, and an empty or null imagenes list throws, which the catch below logs.
                destacado?.let {destacado ->
                    relativeLayoutContenedorDeLaImagen.visibility =  View.VISIBLE
                    // 1: destacado de tipo imagen
                    if(destacado.obtenerTipoDestacado() == 1){
                        ImagenesUtil.insertarImagen(relativeLayoutContenedorDeLaImagen, relativeLayoutDelContenedorDeLaImagen, destacado.imagenes!![0], contexto, null)
                    }
                }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG,"setearYArmarLogicaAperturaDestacado() : $e")
        }
    }

    /**
     * Adds one row per value present, using the same row layout, into
     * contenedor_receta_coccion_porciones, portions first and then time. The container is shown
     * once receta exists, even if both values are null.
     */
    private fun setearReceta() {
            try {
                val receta = apertura?.receta
                receta?.let {
                    val containerRecetas = view!!.findViewById<LinearLayout>(R.id.contenedor_receta_coccion_porciones)
                    containerRecetas.visibility = View.VISIBLE

                    // Agregar información de porciones si está disponible
                    if (it.porciones != null) {
                        val vistaPorciones = inflater?.inflate(
                            R.layout.receta_coccion_porciones,
                            null
                        ) as ViewGroup

                        val imagenReceta = vistaPorciones.findViewById<ImageView>(R.id.ic_receta)
                        val descripcionContenido = vistaPorciones.findViewById<CustomTextView>(R.id.tv_value)
                        val valor = vistaPorciones.findViewById<CustomTextView>(R.id.tv_description)

                        imagenReceta.setImageResource(R.drawable.ic_portions)
                        // tv_value gets the number in bold and tv_description gets the label. For
                        // example, porciones 4 shows a bold "4" next to the portions text.
                        descripcionContenido.text = it.porciones.toString()
                        descripcionContenido.setTypeface(null, Typeface.BOLD)
                        valor.text = getString(R.string.txt_nota_porciones)

                        val contenedor = view!!.findViewById<LinearLayout>(R.id.contenedor_receta_coccion_porciones)
                        contenedor?.addView(vistaPorciones)
                    }

                    // Agregar información de tiempo de cocción si está disponible
                    if (it.tiempo != null) {
                        val vistaTiempoCoccion = inflater?.inflate(
                            R.layout.receta_coccion_porciones,
                            null
                        ) as ViewGroup

                        val imagenReceta =
                            vistaTiempoCoccion.findViewById<ImageView>(R.id.ic_receta)
                        val descripcionContenido =
                            vistaTiempoCoccion.findViewById<CustomTextView>(R.id.tv_value)
                        val valor =
                            vistaTiempoCoccion.findViewById<CustomTextView>(R.id.tv_description)

                        imagenReceta.setImageResource(R.drawable.ic_time)
                        // The cooking time goes through the value_tiempo_coccion format string,
                        // with tiempo as its argument.
                        descripcionContenido.text = String.format(getString(R.string.value_tiempo_coccion), it.tiempo)
                        descripcionContenido.setTypeface(null, Typeface.BOLD)
                        valor.text = getString(R.string.txt_nota_tiempo_coccion)

                        val contenedor =
                            view!!.findViewById<LinearLayout>(R.id.contenedor_receta_coccion_porciones)
                        contenedor?.addView(vistaTiempoCoccion)
                    }
                }
            } catch (e: Exception) {
                CustomLog.e(LOG_TAG, "setearReceta() : $e")
            }
    }
    private fun setearTituloApertura() {
        try {
            // The title view is shown only for a non-empty title; otherwise it keeps the
            // visibility set in the layout.
            if(!apertura?.titulo.isNullOrEmpty()){
                view!!.findViewById<CustomTextView>(R.id.nota_apertura_titulo).visibility =  View.VISIBLE
                view!!.findViewById<CustomTextView>(R.id.nota_apertura_titulo).text = apertura!!.titulo
            }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "setearTituloApertura() : $e")
        }
    }

    private fun setearBajadaApertura() {
        try {
            // apertura!! holds here because armarApertura only calls this after checking that
            // apertura is non-null.
            if(!apertura!!.bajada.isNullOrEmpty()){
                view!!.findViewById<CustomTextView>(R.id.nota_apertura_bajada).visibility =  View.VISIBLE
                view!!.findViewById<CustomTextView>(R.id.nota_apertura_bajada).text = apertura!!.bajada
            }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "setearBajadaApertura() : $e")
        }
    }
    /**
     * diff is the distance from the bottom of the viewport to the bottom of the last child. For
     * example, a child bottom of 5000, height 1800 and scrollY 2500 give 700, which is under 1000.
     * The suggested-notes flag is then set once and never reset here. Every scroll event also
     * passes the viewport height to verificarExoPlayStatus.
     */
    override fun onScrollChanged(scrollView: CustomScrollViewExt, x: Int, y: Int, oldx: Int, oldy: Int) {
        try {
            val view = scrollView.getChildAt(scrollView.childCount - 1) as View
            val diff = view.bottom - (scrollView.height + scrollView.scrollY)
            if (diff < 1000) {
                if(!seCargaronNotasSugeridas){
                    seCargaronNotasSugeridas = true
                }
            }
            notaActivity!!.verificarExoPlayStatus(scrollView.height)
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "onScrollChanged(): $e")
        }
    }
    companion object {
        @JvmField
        val LOG_TAG = NotaRecetaFragment::class.java.simpleName
        const val TEASER = "TEASER"
    }
}
