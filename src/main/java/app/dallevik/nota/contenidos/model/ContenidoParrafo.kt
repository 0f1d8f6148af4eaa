/*
 * Models one paragraph of a nota and draws it. The deserializer fills only the field matching
 * tipoParrafo, and render inflates the matching layout into the container. render needs a non-null
 * Activity, and most branches also need container; BOTON and INGREDIENTES need boton or
 * ingredientes set. A companion object keeps one NotaActivity for all paragraphs so the YouTube
 * thumbnail callbacks can hand their loaders to the screen.
 */
package app.dallevik.nota.contenidos.model

import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity

import app.dallevik.activity.DalleVikApplication
import app.dallevik.activity.log.CustomLog
import app.dallevik.activity.widgets.CustomTextView
import app.dallevik.nota.R
import app.dallevik.nota.contenidos.presenter.NotaPresenter
import app.dallevik.nota.contenidos.utils.BaseUtils
import app.dallevik.nota.contenidos.utils.FirebaseAnalyticsUtils
import app.dallevik.nota.contenidos.utils.ImagenesUtil
import app.dallevik.nota.contenidos.utils.LinkClickableSpan
import app.dallevik.nota.contenidos.utils.NotaUtils
import app.dallevik.nota.contenidos.view.NotaActivity

import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView
import com.pnikosis.materialishprogress.ProgressWheel

/**
 * A paragraph of a nota's contenidos. Its tipoParrafo decides which of the fields below render
 * draws, and gives the content type that banners are counted by.
 */
class ContenidoParrafo(var tipoParrafo: TipoParrafo) : Contenido(tipoParrafo.tipoContenido),
    ContenidoParrafoInterface {

    /** HTML text of a SIMPLE paragraph, or the items of a LI or LO list. */
    var contenidoSimple: String? = null
    /**
     * Links that mostrarTextoSimple turns into clickable spans; only SIMPLE paragraphs use them.
     */
    var links: MutableList<ElementoParrafoLink> = ArrayList()
    /**
     * Items of a LI or LO list, each an HTML fragment drawn as its own row.
     */
    var elementos: List<String> = ArrayList()
    var imagen: Imagen? = null
    var galeria: GaleriaParrafo? = null
    var multimedio: Multimedio? = null
    var youtubeId: String? = null
    var externoIframe: ExternoIframeParrafo? = null
    var boton: BotonParrafo? = null
    var ingredientes: IngredientesParrafo? = null

    /** Shared by every paragraph, as the YouTube loaders reach it from static callbacks. */
    var notaActivity: NotaActivity?
        get() = actividad
        set(value) {
            // Setting it on any paragraph replaces it for every paragraph, because the value lives
            // in the companion.
            actividad = value
        }

    override fun render(
        application: DalleVikApplication?, fragmentActivity: FragmentActivity?, container: ViewGroup?,
        nota: Nota?, fragment: Activity?, notaPresenter: NotaPresenter?
    ) {
        // The Activity argument, though named fragment, must be non-null; every branch needs the
        // inflater taken from it.
        val inflater = fragment!!.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        when (tipoParrafo) {
            TipoParrafo.SIMPLE -> container!!.addView(mostrarTextoSimple(inflater, application!!))
            // Each item is inflated and added straight into container, so a list adds one view per
            // element. An empty list adds nothing.
            TipoParrafo.LI, TipoParrafo.LO -> elementos.forEachIndexed { i, elemento ->
                val view = inflater.inflate(R.layout.nota_parrafo_li, null)
                // LO numbers from 1 and LI uses a bullet. For ["a", "<b>b</b>"] as LO the rows
                // read "1. a" and "2. b", with b in bold, because the marker is prefixed before
                // the HTML is parsed.
                val marca = if (tipoParrafo == TipoParrafo.LO) "${i + 1}. " else "• "
                view.findViewById<TextView>(R.id.nota_parrafo_li_textview).text =
                    HtmlCompat.fromHtml(marca + elemento, HtmlCompat.FROM_HTML_MODE_LEGACY)
                container!!.addView(view)
            }
            TipoParrafo.IMAGEN -> ImagenesUtil.insertarImagen(container!!,
                inflater.inflate(R.layout.imagen_noticia, null) as RelativeLayout, imagen, fragment, null)
            TipoParrafo.GALERIA -> mostrarGaleria(inflater, container, galeria, fragment)
            TipoParrafo.VIDEO -> NotaUtils.armarVideoExoPlayer(fragment, container, multimedio)
            TipoParrafo.YOUTUBE -> mostrarYoutube(inflater, container!!, fragment)
            TipoParrafo.IFRAME -> mostrarIframe(inflater, container!!, fragment)
            TipoParrafo.BOTON -> {
                val view = inflater.inflate(R.layout.nota_boton, null)
                val valor = view.findViewById<TextView>(R.id.nota_boton_valor)
                valor.text = boton!!.valor
                // The button's click listener gets both the href and the label through boton. A
                // BOTON paragraph whose boton is null fails at the !! above.
                valor.setOnClickListener(BotonClickListener(boton!!, application))
                container!!.addView(view)
            }
            TipoParrafo.INGREDIENTES -> {
                val caja = inflater.inflate(R.layout.nota_item_caja_ingredientes, null)
                val contenedor = caja.findViewById<LinearLayout>(R.id.ll_contenedor_ingredientes)
                // Blank ingredient lines are skipped, so the box holds only non-blank entries,
                // possibly none.
                ingredientes!!.listaIngredientes.filter { it.isNotBlank() }.forEach {
                    val item = inflater.inflate(R.layout.nota_ingrediente, null)
                    item.findViewById<CustomTextView>(R.id.tvIngredientes).text = it
                    contenedor.addView(item)
                }
                container!!.addView(caja)
            }
        }
    }

    /**
     * Each link's span covers the first place its trimmed text appears in the rendered text; a link
     * whose text is not there is left out.
     */
    private fun mostrarTextoSimple(inflater: LayoutInflater, application: DalleVikApplication): View {
        val view = inflater.inflate(R.layout.nota_parrafo, null)
        val textView = view.findViewById<TextView>(R.id.nota_parrafo_textview)
        val texto = SpannableString(HtmlCompat.fromHtml(contenidoSimple ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY))
        for (link in links) {
            // The search runs on the rendered text, after HTML tags are removed. Two links with
            // the same text both land on its first occurrence. For "Ver nota y nota" and the link
            // " nota ", the trimmed "nota" starts at 4, giving a span from 4 to 8.
            val inicio = texto.indexOf(link.contenido.trim())
            if (inicio >= 0) {
                texto.setSpan(LinkClickableSpan(application, link), inicio, inicio + link.contenido.trim().length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        textView.setText(texto, TextView.BufferType.SPANNABLE)
        // Without LinkMovementMethod the spans would draw but taps would not reach them.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setPadding(BaseUtils.dpToPx(16), 0, BaseUtils.dpToPx(16), 0)
        return view
    }

    override fun mostrarGaleria(inflater: LayoutInflater?, container: ViewGroup?, galeriaParrafo: GaleriaParrafo?, activity: Activity?) {
        // Any failure, including a null galeriaParrafo, is logged and reported to analytics
        // instead of escaping render.
        try {
            ImagenesUtil.insertarGaleria(container, galeriaParrafo!!.galeria, activity, inflater)
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "mostrarGaleria(): $e")
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "mostrarGaleria() $e")
        }
    }

    private fun mostrarYoutube(inflater: LayoutInflater, container: ViewGroup, activity: Activity) {
        // Without an id the paragraph adds no view.
        val id = youtubeId ?: return
        val contenedor = inflater.inflate(R.layout.nota_youtube, null)
        contenedor.findViewById<YouTubeThumbnailView>(R.id.youtubethumbnailview)
            .initialize(activity.getString(R.string.google_developer_key), YoutubeThumbnailInitListener(id))
        contenedor.findViewById<CustomTextView>(R.id.youtubeTituloVideo).text = "YouTube"
        contenedor.findViewById<View>(R.id.btnYoutubePlay).setOnClickListener {
            // The play button opens the video through the intent built for the same id.
            activity.startActivity(YoutubeIntentProvider(id)())
        }
        container.addView(contenedor)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun mostrarIframe(inflater: LayoutInflater, container: ViewGroup, activity: Activity) {
        val src = externoIframe?.src
        // A missing or empty src adds no view.
        if (src.isNullOrEmpty()) return
        val contenedor = inflater.inflate(R.layout.nota_custom_iframe, null)
        val webView = contenedor.findViewById<WebView>(R.id.nota_iframe_webview)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewCallback(contenedor.findViewById<ProgressWheel>(R.id.nota_iframe_progressBar), webView)
        webView.setOnTouchListener(ExternoIframeTouchListener(externoIframe, activity))
        webView.loadUrl(src)
        (activity as NotaActivity).iframes.add(webView)
        container.addView(contenedor)
    }

    class IngredientesParrafo {
        var title: String = ""
        var listaIngredientes: List<String> = ArrayList()
    }

    class GaleriaParrafo(var galeria: Galeria?)

    class BotonParrafo(var valor: String, var href: String)

    class ExternoIframeParrafo(var src: String?)

    /**
     * tipoLink 1 is a plain link, 2 a topic and 3 an author; href is the link or the slug.
     */
    class ElementoParrafoLink(var contenido: String, var href: String, var tipoLink: Int)

    /**
     * Each kind carries the content type passed to Contenido. BOTON maps to LINK, and UL or OL
     * contents end up under LI or LO.
     */
    enum class TipoParrafo(val tipoContenido: TipoContenido) {
        SIMPLE(TipoContenido.PARRAFO),
        LI(TipoContenido.LI),
        LO(TipoContenido.LO),
        IMAGEN(TipoContenido.IMAGEN),
        GALERIA(TipoContenido.GALERIA),
        VIDEO(TipoContenido.VIDEO),
        YOUTUBE(TipoContenido.YOUTUBE),
        IFRAME(TipoContenido.IFRAME),
        BOTON(TipoContenido.LINK),
        INGREDIENTES(TipoContenido.INGREDIENTES)
    }

    companion object {
        /**
         * JvmField exposes LOG_TAG to Java as a plain static field.
         */
        @JvmField
        val LOG_TAG: String = ContenidoParrafo::class.java.simpleName

        /**
         * Shared by all paragraphs and holds only the last NotaActivity that was set.
         */
        private var actividad: NotaActivity? = null

        /** Hands the loader to the screen last set as notaActivity; with none, it is dropped. */
        @JvmStatic
        fun addYouTubeThumbnail(view: YouTubeThumbnailView, loader: YouTubeThumbnailLoader) {
            actividad?.addYouTubeThumbnail(view, loader)
        }

        @JvmStatic
        fun inicializarThumbnailLoader(loader: YouTubeThumbnailLoader) {
            // The listener is given the loader it serves, so it can act on that same loader once a
            // thumbnail arrives.
            loader.setOnThumbnailLoadedListener(ThumbnailLoadedListener(loader))
        }
    }
}
