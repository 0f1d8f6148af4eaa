/*
 * Abstract base fragment for screens that show one Nota taken from the hosting NotaActivity.
 * initVariablesBase copies the activity's note, its apertura and destacado into fields, builds a
 * presenter and wires the header buttons. Most later methods read those fields through !!, so it
 * must run after the view exists and before the other setters. armarContenido waits 400 ms, then
 * armarCajaContenidoNota either loads the note's free HTML into a WebView or renders each
 * Contenido on its own delayed post, inserting ad views between blocks and applying the saved font
 * size after the last one. The remaining methods fill the author, date, logo, related-content and
 * recommendation areas of the inflated view, and swap the audio button icon.
 */
package app.dallevik.nota.contenidos.view.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.dallevik.activity.CoreMVP.Views.activities.WebViewActivity_MVP
import app.dallevik.activity.Nota.model.NotaInterface
import app.dallevik.activity.adapters.recyclers.NotaContenidoAdapter
import app.dallevik.activity.asynctask.ArmarNotaContenidoTaskListener
import app.dallevik.activity.fragments.BaseFragment
import app.dallevik.activity.model.ItemNota
import app.dallevik.activity.util.ConfiguracionUtils
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion
import app.dallevik.activity.util.Preferencias.PreferenciasLN
import app.dallevik.activity.util.Preferencias.PreferenciasLogin
import app.dallevik.activity.util.Preferencias.PreferenciasUtils
import app.dallevik.activity.widgets.CustomTextView
import app.dallevik.nota.R
import app.dallevik.nota.contenidos.model.AcumuladoLink
import app.dallevik.nota.contenidos.model.Apertura
import app.dallevik.nota.contenidos.model.Autor
import app.dallevik.nota.contenidos.model.Categoria
import app.dallevik.nota.contenidos.model.Constante
import app.dallevik.nota.contenidos.model.Contenido
import app.dallevik.nota.contenidos.model.ContenidoParrafo
import app.dallevik.nota.contenidos.model.Destacado
import app.dallevik.nota.contenidos.model.Multimedio
import app.dallevik.nota.contenidos.model.Nota
import app.dallevik.nota.contenidos.model.NotaInteres
import app.dallevik.nota.contenidos.model.NotaRanking
import app.dallevik.nota.contenidos.model.NotaRelacionada
import app.dallevik.nota.contenidos.model.Tag
import app.dallevik.nota.contenidos.presenter.NotaPresenter
import app.dallevik.nota.contenidos.presenter.NotaPresenterImpl
import app.dallevik.nota.contenidos.utils.BannersUtils
import app.dallevik.nota.contenidos.utils.BaseUtils
import app.dallevik.activity.log.CustomLog
import app.dallevik.nota.contenidos.utils.FirebaseAnalyticsUtils
import app.dallevik.nota.contenidos.utils.ImagenesUtil
import app.dallevik.nota.contenidos.utils.NotaUtils
import app.dallevik.nota.contenidos.view.NotaActivity
import app.dallevik.nota.contenidos.view.NotaView

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.snackbar.Snackbar
import com.pnikosis.materialishprogress.ProgressWheel

import java.util.Locale

/**
 * Subclasses supply the layout. The ids looked up through requireView() (btn_back, btn_share,
 * ll_comentarios, toolbar_nota_btn_play, btn_suscribite_nota, the contenedor_* containers) must
 * exist in it, or calls on the lookup result throw.
 */
abstract class NotaBaseFragment : BaseFragment(), ArmarNotaContenidoTaskListener {
    var inflater: LayoutInflater? = null
    /**
     * Set by initVariablesBase from the activity. Most methods dereference it with !!, so calling
     * them first throws; most of them catch, log and report that.
     */
    var notaActual: Nota? = null
    var destacado: Destacado? = null
    var apertura: Apertura? = null
    var seCargaronNotasSugeridas = false
    /**
     * Copied from notaActual.template. It keeps its previous value when the activity has no note.
     */
    var notaTipoTemplate: Int = 0
    var contexto: Context? = null
    var habilitarAccionComentar = false
    var notaActivity: NotaActivity? = null
    var notaPresenter: NotaPresenter? = null
    var notasSugeridas: List<ItemNota> = ArrayList()

    lateinit var recyclerSugerencias: RecyclerView
    lateinit var notaContenidoAdapter: NotaContenidoAdapter

    /**
     * The nullable cast yields null when the fragment is detached, and throws ClassCastException
     * when the host is some other activity type.
     */
    fun obtenerNotaActivity(): NotaActivity? {
        return activity as NotaActivity?
    }

    /**
     * Must run after onCreateView, because setListenersHeader calls requireView(). Any exception
     * stops the sequence at that point, is logged and is reported, so the fields assigned after
     * the failing step stay unset. This includes a detached fragment hitting the !! on
     * obtenerNotaActivity().
     */
    fun initVariablesBase() {
        try {
            contexto = context
            notaActivity = obtenerNotaActivity()
            // When the activity has no note, notaActual, apertura, destacado and notaTipoTemplate
            // keep their previous values.
            if (obtenerNotaActivity()!!.notaActual != null) {
                notaActual = obtenerNotaActivity()!!.notaActual

                if (notaActual != null) {
                    apertura = notaActual!!.notaApertura
                    if (apertura != null)
                        destacado = apertura!!.destacado
                }

                notaTipoTemplate = notaActual!!.template
            }
            // This inflater is reused by every later inflate in the class; inflations that find it
            // null throw.
            inflater = contexto!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The host activity must implement NotaView, or the cast throws and the header
            // listeners are never set.
            notaPresenter = NotaPresenterImpl((activity as NotaView?)!!)

            // The order matters because setearComentarios, reached from here, reads notaActual
            // once to choose the comments id. The note must therefore be copied before this call.
            setListenersHeader()
            verificarNotaBBC()
        } catch (e: java.lang.Exception) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "initVariablesBase() $e")
            CustomLog.e(LOG_TAG, "initVariablesBase() : $e")
        }
    }

    private fun setListenersHeader() {
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            activity?.onBackPressed()
        }

        setearComentarios()

        // The URL is read from notaActual at tap time. resolveActivity guards against a device
        // with no share target, and the analytics event is sent only when the chooser was actually
        // started.
        requireView().findViewById<ImageView>(R.id.btn_share).setOnClickListener {
            val shareIntent = ShareCompat.IntentBuilder.from(requireActivity())
                    .setType("text/plain")
                    .setText(NotaUtils.obtenerNotaUrl(notaActual!!))
                    .createChooserIntent()

            if (shareIntent.resolveActivity(requireContext().packageManager) != null) {
                requireContext().startActivity(shareIntent)
                FirebaseAnalyticsUtils.trackActionNote("compartir")
            }
        }

        requireView().findViewById<CustomTextView>(R.id.btn_suscribite_nota).setOnClickListener {

            try {

                // The paywall screen is resolved by class name at run time. If that class is not
                // in the app, the Throwable is swallowed and the tap does nothing. The intent type
                // carries the entry mode string.
                val intent = Intent(this.activity, Class.forName("app.dallevik.compraln.paywall.paywallView.PaywallActivity"))
                intent.type = "VOLUNTARIO"
                startActivity(intent)

                FirebaseAnalyticsUtils.trackActionNote("suscribite")

            } catch (e: Throwable) {
            }
        }

        requireView().findViewById<ImageView>(R.id.toolbar_nota_btn_play).setOnClickListener {
            // Does nothing unless both the speech controller and the service exist. When
            // setearIdiomaSiEsNecesario returns true, the activity's audio controller validates
            // the language instead of playing. Otherwise the current note is passed to the service
            // as a one-element vararg and its play state is toggled.
            if (dalleVikApplication.customSpeechController != null && dalleVikApplication.mService != null) {
                if (dalleVikApplication.customSpeechController.setearIdiomaSiEsNecesario()) {
                    notaActivity?.controladorAudioNews?.validarLenguaje()
                } else {
                    dalleVikApplication.mService.setNotas(*arrayOf<NotaInterface?>(notaActual))
                    dalleVikApplication.mService.realizarCambioDeEstado()
                }
            }
        }
    }

    /**
     * Tracks the note on the activity only when esExternoBBC matches its template modifier.
     */
    private fun verificarNotaBBC() {
        if (esExternoBBC())
            (activity as NotaActivity).trackNotaBBC()
    }

    private fun setearComentarios() {
        // Evaluated once, when the listener is attached: comentariosId if it is non-empty,
        // otherwise entradaID. Later changes to notaActual do not change it.
        val idComentarios = if (!notaActual?.comentariosId.isNullOrEmpty()) notaActual?.comentariosId else notaActual?.entradaID

        requireView().findViewById<LinearLayout>(R.id.ll_comentarios).setOnClickListener {

            // Both comment flags are dereferenced with !!, so they must be set whenever a note is
            // present. Notes closed to comments only get a short toast.
            if (notaActual != null && notaActual!!.abiertoComentarios!!) {
                openCommentsV2(idComentarios, "YOUR_SITE_ID", notaActual!!.abiertoComentarios!!, notaActual!!.permitirComentarios!!)
                FirebaseAnalyticsUtils.trackActionNote("comentario")
            } else {
                Toast.makeText(context, "Esta nota se encuentra cerrada a comentarios.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The button shows unless the stored premium product id is non-empty and differs from "1". For
     * example, "" or "1" shows it and "42" hides it. openCommentsV2 uses the same test for
     * esSubscripto.
     */
    fun setVisibilityBtnSuscribite() {
        val productoId = PreferenciasLogin.obtenerProductoPremiumId(activity)
        val btnSuscribite = requireView().findViewById<CustomTextView>(R.id.btn_suscribite_nota)
        if (!(productoId.length > 0 && PreferenciasLogin.obtenerProductoPremiumId(activity) != "1")) btnSuscribite.visibility = View.VISIBLE
        else btnSuscribite.visibility = View.GONE
    }
    
    /**
     * The brand logo from obtenerLogo is shown only for a positive drawable id, and tapping it
     * opens that category's listing. The destacado tag is set in every case, and hayLogo tells it
     * whether a bullet separator is needed between logo and tag.
     */
    fun setearVolantaLogo(ll: LinearLayout, esDark: Boolean) {
        try {
            val cat = obtenerLogo(notaActual?.relacionados?.categorias, esDark)
            var hayLogo = false

            if (cat != null && cat.imagenSrcLogo > 0) {
                ll.visibility = View.VISIBLE

                ll.findViewById<ImageView>(R.id.nota_apertura_logo).visibility = View.VISIBLE
                ll.findViewById<ImageView>(R.id.nota_apertura_logo)
                        .setImageResource(cat.imagenSrcLogo)
                ll.findViewById<ImageView>(R.id.nota_apertura_logo)
                        .setOnClickListener(NotaUtils.irHaciaAcumulado(cat.id, cat.valor, "categoria", contexto))

                hayLogo = true
            }

            setearTagDestacado(cat, hayLogo, ll, esDark)
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, "setearLogoMarca() : $e")
        }
    }

    /**
     * validarTagDestacado throws when apertura is null; the catch logs that and leaves the line
     * without a tag. The type description is lowercased, and only "contentlab" and "patrocinado"
     * draw anything, so other types show nothing.
     */
    fun setearTagDestacado(cat: Categoria?, hayLogo: Boolean, ll: LinearLayout, esDark: Boolean) {
        try {
            if (validarTagDestacado()) {
                // Lowercasing makes the match case-insensitive; for example "ContentLab" takes the
                // first branch.
                val valorTagDestacado = apertura!!.tagDestacado.tipoDescripcion!!.lowercase(Locale.getDefault())

                when (valorTagDestacado) {
                    "contentlab" -> {
                        ll.findViewById<CustomTextView>(R.id.nota_apertura_tema_content_lab).visibility = View.VISIBLE
                        // The tag value fills the placeholder in the tag_destacado_content_lab
                        // string.
                        ll.findViewById<CustomTextView>(R.id.nota_apertura_tema_content_lab).text =
                            String.format(getString(R.string.tag_destacado_content_lab), apertura!!.tagDestacado.valor)
                        ll.findViewById<CustomTextView>(R.id.nota_apertura_tema_content_lab)
                                .setTextColor(ContextCompat.getColor(contexto!!, if (esDark) R.color.texto_dark_mode else R.color.texto_default))

                        ll.findViewById<TextView>(R.id.separador_bullet)
                                .setTextColor(ContextCompat.getColor(contexto!!, if (esDark) R.color.texto_dark_mode else R.color.texto_default))

                        if (hayLogo) {
                            ll.findViewById<TextView>(R.id.separador_bullet).visibility = View.VISIBLE
                            ll.findViewById<TextView>(R.id.separador_bullet)
                                    .setTextColor(ContextCompat.getColor(contexto!!, if (esDark) R.color.texto_dark_mode else R.color.texto_default))
                        }
                    }
                    "patrocinado" -> {
                        ll.findViewById<CustomTextView>(R.id.nota_apertura_tema_espacio_patrocinado).visibility = View.VISIBLE
                        ll.findViewById<CustomTextView>(R.id.nota_apertura_tema_espacio_patrocinado).text = apertura!!.tagDestacado.valor
                        // Sponsored text takes the brand colour when obtenerLogo found a category.
                        // Otherwise it uses the dark text colour or the default sponsored colour,
                        // depending on esDark.
                        ll.findViewById<CustomTextView>(R.id.nota_apertura_tema_espacio_patrocinado)
                                .setTextColor(cat?.colorLogo ?: ContextCompat.getColor(contexto!!, if (esDark) R.color.texto_dark_mode else R.color.espacio_patrocinado_default))

                        if (hayLogo) {
                            ll.findViewById<TextView>(R.id.separador_bullet).visibility = View.VISIBLE
                            ll.findViewById<TextView>(R.id.separador_bullet).setTextColor(cat?.colorLogo ?: R.color.texto_default)
                        }
                    }
                }
            }

        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, "setearTagDestacado() : $e")
        }
    }

    /**
     * Returns a category carrying a logo drawable and a colour, using the dark variant and dark
     * text colour when esDark is set. Notes matched by esExternoBBC get a new Categoria. Otherwise
     * the first category whose slug contains a brand key wins, with keys tried in the order
     * written. This mutates the note's own Categoria object. The result is null when nothing
     * matches, and also when the list is null, because the !! throws inside the try and is logged.
     */
    fun obtenerLogo(listCategorias: List<Categoria>?, esDark: Boolean): Categoria? {
        var cat: Categoria

        try {
            if (esExternoBBC()) {
                cat = Categoria()
                cat.imagenSrcLogo = if (esDark) R.drawable.logo_bbc_dark else R.drawable.logo_bbc
                cat.colorLogo = ContextCompat.getColor(contexto!!, if (esDark) R.color.texto_dark_mode else R.color.bbc_mundo)

                return cat
            } else {
                for (cat in listCategorias!!) {
                    // "ohlala" has to be tested before "hola" because it contains "hola". For
                    // example, the slug "revista-ohlala" would otherwise get the hola logo.
                    if (cat.slug.contains("ohlala")) {
                        cat.imagenSrcLogo = if (esDark) R.drawable.logo_ohlala_dark else R.drawable.logo_ohlala
                        cat.colorLogo = ContextCompat.getColor(contexto!!, if (esDark) R.color.texto_dark_mode else R.color.revista_ohlala)

                        return cat
                    } else if (cat.slug.contains("hola")) {
                        cat.imagenSrcLogo = if (esDark) R.drawable.logo_hola_dark else R.drawable.logo_hola
                        cat.colorLogo = ContextCompat.getColor(contexto!!, if (esDark) R.color.texto_dark_mode else R.color.revista_hola)

                        return cat
                    } else if (cat.slug.contains("rolling-stone")) {
                        cat.imagenSrcLogo = if (esDark) R.drawable.logo_rolling_dark else R.drawable.logo_rolling
                        cat.colorLogo = ContextCompat.getColor(contexto!!, if (esDark) R.color.texto_dark_mode else R.color.revista_rolling_stone)

                        return cat
                    } else if (cat.slug.contains("lugares")) {
                        cat.imagenSrcLogo = if (esDark) R.drawable.logo_lugares_dark else R.drawable.logo_lugares
                        cat.colorLogo = ContextCompat.getColor(contexto!!, if (esDark) R.color.texto_dark_mode else R.color.revista_lugares)

                        return cat
                    } else if (cat.slug.contains("living")) {
                        cat.imagenSrcLogo = if (esDark) R.drawable.logo_living_dark else R.drawable.logo_living
                        cat.colorLogo = ContextCompat.getColor(contexto!!, if (esDark) R.color.texto_dark_mode else R.color.revista_living)

                        return cat
                    } else if (cat.slug.contains("brando")) {
                        cat.imagenSrcLogo = if (esDark) R.drawable.logo_brando_dark else R.drawable.logo_brando
                        cat.colorLogo = ContextCompat.getColor(contexto!!, if (esDark) R.color.texto_dark_mode else R.color.revista_brando)

                        return cat
                    } else if (cat.slug.contains("jardin")) {
                        cat.imagenSrcLogo = if (esDark) R.drawable.logo_jardin_dark else R.drawable.logo_jardin
                        cat.colorLogo = ContextCompat.getColor(contexto!!, if (esDark) R.color.texto_dark_mode else R.color.revista_jardin)

                        return cat
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, " obtenerImagenLogo(): $e")
            CustomLog.e(LOG_TAG, "Exception en obtenerImagenLogo(): $e")
        }

        return null
    }

    /**
     * Compares the template modifier id with two fixed ids. The result is false when the note or
     * its modifier is null.
     */
    private fun esExternoBBC(): Boolean {
        return (notaActual?.modificadorTemplate?.id == "c76b6e1c-d725-4082-9e21-98faf93902f7") ||
                (notaActual?.modificadorTemplate?.id == "e22f1457-19ad-4f07-9043-614ec3921308")
    }

    /**
     * Throws when apertura is null; setearTagDestacado catches that.
     */
    private fun validarTagDestacado() = apertura!!.tagDestacado.valor.isNotEmpty()

    /**
     * When both dates are present, the update date overwrites the publication date, so the update
     * date is what shows. A null view, or two empty dates, leaves the view untouched rather than
     * hidden.
     */
    fun setearFechaHoraDePublicacion(tvFecha: CustomTextView?) {
        try {
            if (tvFecha != null && !notaActual?.fechaPublicacion.isNullOrEmpty()) {
                tvFecha.visibility = View.VISIBLE
                tvFecha.text = notaActual?.fechaPublicacion
            }

            if (tvFecha != null && !notaActual?.fechaActualizacion.isNullOrEmpty()) {
                tvFecha.visibility = View.VISIBLE
                tvFecha.text = notaActual?.fechaActualizacion
            }
        } catch (ex: java.lang.Exception) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearFechaDePublicacion(): $ex")
            CustomLog.e(LOG_TAG, "Exception en setearFechaDePublicacion(): $ex")
        }
    }

    /**
     * When the apertura has no authors, nothing is added and the layout keeps its visibility. A
     * single author uses the layout with an image; two or more use inline rows with separators.
     * pie marks the closing position, which adds a "por" label.
     */
    fun setearAutores(layout: LinearLayout, pie: Boolean) {
        if (apertura?.autores.isNullOrEmpty()) return

        layout.visibility = View.VISIBLE

        if (apertura!!.autores!!.size == 1) agregarAutor(layout, apertura!!.autores!![0], pie)
        else agregarAutores(layout, apertura!!.autores!!, pie)
    }

    fun setearAutoresApertura(linearLayout: LinearLayout?) {
        if (linearLayout != null) {
            setearAutores(linearLayout, false)
        }
    }

    /**
     * The null check allows layouts without this container.
     */
    fun setearAutoresClausura() {
        val contenedor_autores = requireView().findViewById<LinearLayout>(R.id.contenedor_autores)
        if (contenedor_autores != null) {
            setearAutores(contenedor_autores, true)
        }
    }

    //tiene que llegar un solo autor
    private fun agregarAutor(notaAperturaContenedorAutores: LinearLayout, autor: Autor, pie: Boolean) {
        try {
            // Inflated with no parent, so layout parameters from the item's root are not applied
            // until addView attaches it.
            val view = inflater!!.inflate(R.layout.item_autor_imagen, null) as ViewGroup

            if (!autor.image.baseUrl.isNullOrEmpty()) {
                view.findViewById<SimpleDraweeView>(R.id.autor_imagen).visibility = View.VISIBLE
                // Writes the optimised URL back into the author's image model before loading it.
                autor.image.src = ImagenesUtil.obtenerURLOptima(contexto!!, autor.image)
                view.findViewById<SimpleDraweeView>(R.id.autor_imagen).setImageURI(autor.image.src)
            }

            if (!autor.medio.isNullOrEmpty()) {
                view.findViewById<CustomTextView>(R.id.tv_medio_autor).visibility = View.VISIBLE
                view.findViewById<CustomTextView>(R.id.tv_medio_autor).text = autor.medio
            }

            if (autor.valor.isNotEmpty()) {
                ArrayList<Autor>().add(autor)

                // Authors of tipo 1, or with a slug, are linkable: a tap opens their listing and
                // the name is drawn in link blue.
                if ((autor.tipo == 1) || (autor.slug.isNotEmpty())) {
                    view.findViewById<CustomTextView>(R.id.tv_nombre_autor).setOnClickListener(
                            NotaUtils.irHaciaAcumuladoARC(context, autor.tipoAcumulado, autor.slug))
                    view.findViewById<CustomTextView>(R.id.tv_nombre_autor).setTextColor(Color.parseColor("#0074c4"))
                }
                if (pie)
                    view.findViewById<CustomTextView>(R.id.tv_nombre_autor_por).visibility = View.VISIBLE

                view.findViewById<CustomTextView>(R.id.tv_nombre_autor).text = autor.valor
            }

            notaAperturaContenedorAutores.addView(view)
        } catch (e: Exception) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "agregarAutor() : $e")
            CustomLog.e(LOG_TAG, "agregarAutor() : $e")
        }
    }

    /**
     * pie applies only to the first row, because it is cleared after each added view. Rows are
     * added even when an author has no name, but such rows stay without text or separator.
     */
    private fun agregarAutores(notaAperturaContenedorAutores: LinearLayout, listaAutores: List<Autor>, pieInicial: Boolean) {
        var pie = pieInicial
        try {
            for (autor in listaAutores) {
                val view = inflater!!.inflate(R.layout.apertura_item_autor, null) as ViewGroup

                if (pie)
                    view.findViewById<CustomTextView>(R.id.nota_apertura_nombre_autor_por).visibility = View.VISIBLE

                if (!autor.valor.isNullOrEmpty()) {
                    ArrayList<Autor>().add(autor)
                    view.findViewById<CustomTextView>(R.id.nota_apertura_nombre_autor).text = autor.valor

                    if ((autor.tipo == 1) || (autor.slug.isNotEmpty())) {
                        view.findViewById<CustomTextView>(R.id.nota_apertura_nombre_autor).setOnClickListener(
                                NotaUtils.irHaciaAcumuladoARC(context, autor.tipoAcumulado, autor.slug))
                    } else {
                        // Authors that are not linkable are drawn in dark grey.
                        view.findViewById<CustomTextView>(R.id.nota_apertura_nombre_autor).setTextColor(Color.parseColor("#272727"))
                    }

                    // Every author except the last gets a separator. The second-to-last shows
                    // separador_ultimo and the others show separador_siguiente; for A, B, C that
                    // gives A siguiente, B ultimo, C none. The comparison uses equals, so an
                    // author equal to the last entry also gets no separator.
                    if (autor != listaAutores[listaAutores.size - 1]) {
                        if (listaAutores.size > 1 && autor == listaAutores[listaAutores.size - 2]) {
                            view.findViewById<TextView>(R.id.separador_ultimo).visibility = View.VISIBLE
                            view.findViewById<TextView>(R.id.separador_siguiente).visibility = View.GONE
                        } else {
                            view.findViewById<TextView>(R.id.separador_siguiente).visibility = View.VISIBLE
                            view.findViewById<TextView>(R.id.separador_ultimo).visibility = View.GONE
                        }
                    }
                }
                notaAperturaContenedorAutores.addView(view)
                pie = false
            }
        } catch (e: Exception) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "agregarAutores() : $e")
            CustomLog.e(LOG_TAG, "agregarAutores() : $e")
        }
    }

    /**
     * Handles three cases: a note with only free HTML, a note with content blocks, and a note with
     * neither, where the spinner is simply hidden.
     */
    fun armarCajaContenidoNota(contenedorNotaContenido: ViewGroup?, progressBarContenido: View?, notaPresenter: NotaPresenter?) {
        try {
            // HTML is used only when there are no content blocks. The audio play button is then
            // hidden, since there are no blocks to read aloud.
            if (notaActual!!.contenidos.isEmpty() && notaActual!!.htmlLibre.isNotEmpty()) {
                armarContenidoHTML(contenedorNotaContenido)

                if (notaActual!!.contenidos.isEmpty()) {
                    requireView().findViewById<ImageView>(R.id.toolbar_nota_btn_play).visibility = View.GONE
                }

                // progressBarContenido is forced with !!, so callers must pass a view on this path
                // and on the empty path.
                if (progressBarContenido!!.visibility == View.VISIBLE)
                    progressBarContenido.visibility = View.GONE
            } else if (notaActual!!.contenidos.isNotEmpty()) {
                // Each block is posted 100 ms after the previous one: block 0 at 0 ms, block 3 at
                // 300 ms. This spreads rendering over successive main-thread messages.
                val stepTime: Long = 100
                var delayTime: Long = 0
                var position = 0
                // size holds the last index; the block at that index triggers the font-size pass.
                val size = notaActual!!.contenidos.size - 1
                // A one-element array lets the posted Runnables share and increment one banner
                // counter. They run in posting order on this Looper, so the count follows block
                // order.
                val evalBanner = intArrayOf(0)

                for (contenido in notaActual!!.contenidos) {
                    // This compares exact classes, so a subclass of ContenidoParrafo does not get
                    // notaActivity set here.
                    if (contenido::class == ContenidoParrafo::class) {
                        (contenido as ContenidoParrafo).notaActivity = notaActivity
                    }

                    try {
                        // pos captures this block's index, because position keeps changing after
                        // the post.
                        val pos = position
                        // Handler() binds to the calling thread's Looper, so render work runs on
                        // the thread that called this method.
                        val handler = Handler()
                        handler.postDelayed(object : Runnable {
                            override fun run() {
                                try {
                                    // A block is skipped if the fragment was detached before its
                                    // delay elapsed. Later blocks check again.
                                    if (isAdded) {
                                        if (progressBarContenido!!.visibility == View.VISIBLE)
                                            progressBarContenido.visibility = View.GONE

                                        contenido.render(dalleVikApplication, activity, contenedorNotaContenido, notaActual, activity, notaPresenter)
                                        setearBanner(contenido, evalBanner, contenedorNotaContenido)
                                        // Font size is applied once, after the last block, so it
                                        // covers the views added by every earlier block. If the
                                        // last block is skipped or throws, no resize happens.
                                        if (pos == size) {
                                            setearTamanioDeTexto(contenedorNotaContenido)
                                        }
                                    }
                                } catch (e: Exception) {
                                    CustomLog.e(LOG_TAG, "setearNotaContenido() onViewCreated(): postDelayed(): $e")
                                    FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearNotaContenido() onViewCreated(): postDelayed(): $e")
                                } catch (t: Throwable) {
                                    t.printStackTrace()
                                }
                            }
                        }, delayTime)
                        delayTime += stepTime

                    } catch (e: Exception) {
                        CustomLog.e(LOG_TAG, "setearNotaContenido() : $e")
                        FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearNotaContenido() : $e")
                    }
                    position++
                }
            } else {
                if (progressBarContenido!!.visibility == View.VISIBLE)
                    progressBarContenido.visibility = View.GONE
            }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "armarCajaContenidoNota(): $e")
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "armarCajaContenidoNota(): $e")
        }
    }

    /**
     * Counts only blocks that BannersUtils accepts as banner anchors, and only when the note
     * accepts banners. An ad is added right after the block whose count is in
     * Constante.posicionesAceptadas; for example, if that set holds 2, the ad goes after the
     * second qualifying block.
     */
    private fun setearBanner(contenido: Contenido, evalBanner: IntArray, contenedorNotaContenido: ViewGroup?) {
        val aceptaBanner = BannersUtils.aceptaBanner(notaActual)
        if (BannersUtils.evaluarBanner(contenido.tipo) &&
                aceptaBanner) {
            evalBanner[0]++
        }

        if (Constante.posicionesAceptadas.contains(evalBanner[0]) &&
                BannersUtils.evaluarBanner(contenido.tipo) &&
                aceptaBanner) {

            val publiView = generarPublicidad(evalBanner[0])
            if (publiView != null && contenedorNotaContenido != null) {
                contenedorNotaContenido.addView(publiView)
            }
        }
    }

    /**
     * The position chooses the banner type. The method returns null when inflation or ad setup
     * throws, and setearBanner then adds nothing.
     */
    open fun generarPublicidad(posicion: Int): View? {
        var publiView: View? = null
        try {
            val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val itemPublicidad = inflater.inflate(R.layout.item_publicidad, null)

            val layoutDFP = itemPublicidad.findViewById<FrameLayout>(R.id.item_acumulado_publicidad_framelayout_dfp)

            BannersUtils.generarPublisherAdView(this.requireActivity().applicationContext, BannersUtils.getTipoBannerNota(posicion), layoutDFP, "NOTA")

            publiView = itemPublicidad
        } catch (e: Exception) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "generarPublicidad() : $e")
            CustomLog.e(LOG_TAG, "generarPublicidad() : $e")
        }
        return publiView
    }

    override fun onStop() {
        super.onStop()
        // Requests a collection on every stop; the VM may ignore the request.
        System.gc()
    }

    /**
     * Content rendering starts 400 ms later, on the calling thread's Looper, and only if the
     * fragment is still attached. The external brand label is set immediately.
     */
    fun armarContenido(contenedorNotaContenido: ViewGroup?, progressBarContenido: View?, notaPresenter: NotaPresenter?) {
        try {
            val handler = Handler()
            handler.postDelayed(object : Runnable {
                override fun run() {
                    try {
                        if (isAdded) {
                            armarCajaContenidoNota(contenedorNotaContenido, progressBarContenido, notaPresenter)
                        }
                    } catch (e: Exception) {
                        CustomLog.e(LOG_TAG, "setearNotaContenido() onViewCreated(): postDelayed(): $e")
                        FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearNotaContenido() onViewCreated(): postDelayed(): $e")
                    }
                }
            }, 400)

            // The modifier id is forced with !!, so a note without a modifier throws here. That is
            // logged and skips the label, but the content post above is already queued. Any
            // non-empty id other than the excluded one shows the modifier's description.
            if (notaActual?.modificadorTemplate?.id!!.isNotEmpty() &&
                    notaActual?.modificadorTemplate?.id != "35aa3ee5-fd10-4532-99fa-75052b0af967") {
                requireView().findViewById<CustomTextView>(R.id.tv_marca_externo).text = notaActual!!.modificadorTemplate!!.descripcion
                requireView().findViewById<CustomTextView>(R.id.tv_marca_externo).visibility = View.VISIBLE
            }
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, "setearNotaContenido() : $e")
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearNotaContenido() : $e")
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility", "InflateParams")
    fun armarContenidoHTML(container: ViewGroup?) {
        val layout = inflater?.inflate(R.layout.iframe, null, false) as RelativeLayout

        val ifrWebView = layout.findViewById<WebView>(app.dallevik.activity.nota.R.id.nota_iframe_webview)

        val settings = ifrWebView.settings
        settings.javaScriptEnabled = true
        ifrWebView.loadDataWithBaseURL("https://www.news.example/", notaActual?.htmlLibre
                ?: "", "text/html", "UTF-8", null)

        (activity as NotaActivity).iframes.add(ifrWebView)

        val progressBar = layout.findViewById<ProgressWheel>(app.dallevik.activity.nota.R.id.nota_iframe_progressBar)

        setWebViewCallback(ifrWebView, progressBar)

        container?.addView(layout)
    }

    /**
     * Keeps the WebView hidden behind the spinner while a page loads and shows it when loading
     * finishes. A load error hides the WebView.
     */
    private fun setWebViewCallback(ifrWebView: WebView, progressBar: ProgressWheel) {
        ifrWebView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                view.visibility = View.GONE
            }

            override fun onPageFinished(view: WebView, url: String) {
                progressBar.visibility = View.GONE
                ifrWebView.visibility = View.VISIBLE
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
                ifrWebView.visibility = View.GONE
            }

            // Every navigation that has a request is handed to an external app through ACTION_VIEW
            // and cancelled inside the WebView. When no app can handle it, the failure is only
            // logged.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (request != null) {
                    val i = Intent(Intent.ACTION_VIEW, request.url)
                    try {
                        startActivity(i)
                    } catch (e: ActivityNotFoundException) {
                        CustomLog.e(LOG_TAG, "shouldOverrideUrlLoading() : $e")
                    }
                    return true
                }
                return false
            }
        }
    }

    /**
     * Builds the comments widget URL and opens it in WebViewActivity_MVP. The path segment is
     * "SUBSCRIPTION/" for non-subscribers and "CLOSED_COMMENTS/" for subscribers on notes that do
     * not allow comments. Otherwise it is empty.
     */
    open fun openCommentsV2(idEntrada: String?, sitio_id: String?, abiertoAComentario: Boolean, permiteComentarios: Boolean) {
        try {
            var permisoParaComentar = "";

            val esSubscripto = PreferenciasLogin.obtenerProductoPremiumId(activity).isNotEmpty() && PreferenciasLogin.obtenerProductoPremiumId(activity) != "1";
            if (!esSubscripto) {
                permisoParaComentar = "SUBSCRIPTION/";
            } else if (!permiteComentarios) {
                permisoParaComentar = "CLOSED_COMMENTS/";
            }

            // Placeholders are replaced as plain text. For example, id abc with "SUBSCRIPTION/"
            // makes the path end in /abc/SUBSCRIPTION/?_website. A blank id leaves an empty
            // segment.
            val url = "https://widgets.news.example/widgets/viafoura/&idNota/&permiteComentarios?_website=news-site&outputType=widgets"
                    .replace("&idNota", if (idEntrada.isNullOrBlank()) "" else idEntrada)
                    .replace("&permiteComentarios", permisoParaComentar)

            val myIntent = Intent(context, WebViewActivity_MVP::class.java)
            myIntent.putExtra("BUNDLE_URL_PARA_WEBVIEW", url)
            myIntent.putExtra("BUNDLE_TITLE_PARA_WEBVIEW", "Comentarios")
            context?.startActivity(myIntent)

        } catch (ex: java.lang.Exception) {
            CustomLog.e(LOG_TAG, "openCommentsV2() : $ex")
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "openCommentsV2() : $ex")
        }
    }

    /**
     * Adds a heading and then up to four items that have an image, in list order. Nothing is added
     * for a null or empty list. Each call appends, so calling it twice repeats the section.
     */
    fun setearNotasInteres(notas: List<NotaInteres>?, title: String?) =
        notas?.let {
            if (it.isNotEmpty()) {
                val itemSubtitulo = inflater!!.inflate(R.layout.sub, null, false)
                itemSubtitulo.findViewById<CustomTextView>(R.id.nota_sub_txt).text = title
                requireView().findViewById<LinearLayout>(R.id.contenedor_te_puede_interesar).addView(itemSubtitulo)
                requireView().findViewById<LinearLayout>(R.id.contenedor_te_puede_interesar).visibility = View.VISIBLE

                it.filter {
                    it.imagen != null
                }.take(4)
                        .forEach { notaInteres ->
                            val itemNota = inflater!!.inflate(R.layout.item_nota, null, false)
                            itemNota.findViewById<TextView>(R.id.titulo).text = notaInteres.titulo
                            itemNota.findViewById<SimpleDraweeView>(R.id.imagen)
                                    .setImageURI(notaInteres.imagenURL(requireContext()))
                            itemNota.setOnClickListener(NotaInteresClickListener(notaInteres, this, title.orEmpty()))
                            requireView().findViewById<LinearLayout>(R.id.contenedor_te_puede_interesar).addView(itemNota)
                        }
            }
        }

    /**
     * Works like setearNotasInteres, but shows every item that has an image, with no cap.
     */
    fun setearNotasRanking(notas: List<NotaRanking>?, title: String?) =
        notas?.let {
            if (it.isNotEmpty()) {
                val itemSubtitulo = inflater!!.inflate(R.layout.sub, null, false)
                itemSubtitulo.findViewById<CustomTextView>(R.id.nota_sub_txt).text = title
                requireView().findViewById<LinearLayout>(R.id.contenedor_ranking).addView(itemSubtitulo)
                requireView().findViewById<LinearLayout>(R.id.contenedor_ranking).visibility = View.VISIBLE

                it.filter { it.imagen != null }
                        .forEach { notaRanking ->
                            val itemNota = inflater!!.inflate(R.layout.item_nota, null, false)
                            itemNota.findViewById<TextView>(R.id.titulo).text = notaRanking.titulo
                            itemNota.findViewById<SimpleDraweeView>(R.id.imagen)
                                    .setImageURI(notaRanking.imagenURL(requireContext()))
                            itemNota.setOnClickListener(NotaRankingClickListener(notaRanking, this, title.orEmpty()))
                            requireView().findViewById<LinearLayout>(R.id.contenedor_ranking).addView(itemNota)
                        }
            }
        }

    /**
     * Appends "-id#tipo-" entries to one stored string. When the string already ends in "-", the
     * leading dash is dropped so neighbouring entries share one; for example, "-5#tag-" plus id 7,
     * type cat gives "-5#tag-7#cat-". The count rises on every call, including repeats.
     */
    fun preferenciaDeUsuarioAgregadaBase(acumuladoId: String, tipoAcu: String) {
        var preferenciasUsuario = PreferenciasLN.obtenerPreferenciasUsuario(contexto)
        var currentValor = "-$acumuladoId#$tipoAcu-"
        if (preferenciasUsuario.isNotEmpty() && preferenciasUsuario.endsWith("-")) {
            currentValor = "$acumuladoId#$tipoAcu-"
        }

        preferenciasUsuario += currentValor
        PreferenciasLN.guardarPreferenciasUsuario(contexto, preferenciasUsuario)

        var preferenciasUsuarioCount = PreferenciasLN.obtenerPreferenciasUsuarioCount(contexto)
        preferenciasUsuarioCount++
        PreferenciasLN.guardarPreferenciasUsuarioCount(contexto, preferenciasUsuarioCount)
    }

    fun preferenciaDeUsuarioEliminadaBase(acumuladoId: String?, tipoAcu: String?) {
        PreferenciasUtils.preferenciaDeUsuarioEliminada(contexto, acumuladoId, tipoAcu)
    }

    /**
     * The snackbar stays until the user acts. Its action marks the application for restart and
     * opens the system text-to-speech settings in a new task.
     */
    fun mostrarMsjSeleccionIdioma() {
        Snackbar.make(requireView(), "Por favor descargue la voz en español desde ajustes", Snackbar.LENGTH_INDEFINITE)
                .setAction("Ir a ajustes") {
                    dalleVikApplication.reiniciarApp = true
                    val intent = Intent()
                    intent.action = "com.android.settings.TTS_SETTINGS"
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }.show()
    }

    /**
     * Applies the letter size stored in preferences to the views under the container through
     * ConfiguracionUtils.
     */
    fun setearTamanioDeTexto(notaContainer: ViewGroup?) {
        ConfiguracionUtils.initFontSize(notaContainer)
        ConfiguracionUtils.setViewGroupFontSize(notaContainer, PreferenciasConfiguracion.tamanoLetraActual(contexto).toFloat())
    }

    /**
     * Only ever makes the button visible. A note without a URL leaves its current visibility
     * unchanged.
     */
    fun setearFABAudio(fab: View) {
        try {
            val url = notaActual!!.url
            if (!url.isNullOrEmpty()) fab.visibility = View.VISIBLE
        } catch (ex: Exception) {
            CustomLog.e(LOG_TAG, "setearFAB() : $ex")
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearFAB() : $ex")
        }
    }

    /**
     * The button's tag holds the drawable id currently shown, so the colour variant is kept: white
     * play becomes white pause, and anything else, including an unset tag, becomes black pause.
     * runOnUiThread lets callers on other threads use it.
     */
    fun mostrarBotonStop() {
        if (!isAdded) return

        notaActivity?.runOnUiThread {
            val resId = if (requireView().findViewById<ImageView>(R.id.toolbar_nota_btn_play).tag == R.drawable.audio_blanco) R.drawable.audio_pausa_blanco else R.drawable.audio_pausa_negro
            val myDrawable = AppCompatResources.getDrawable(requireContext(), resId)

            requireView().findViewById<ImageView>(R.id.toolbar_nota_btn_play).tag = resId
            requireView().findViewById<ImageView>(R.id.toolbar_nota_btn_play).setImageDrawable(myDrawable)
        }
    }

    /**
     * This mirrors mostrarBotonStop: white pause becomes white play, and any other tag becomes
     * black play.
     */
    fun mostrarBotonPlay() {
        if (!isAdded) return

        notaActivity?.runOnUiThread {
            val resId = if (requireView().findViewById<ImageView>(R.id.toolbar_nota_btn_play).tag == R.drawable.audio_pausa_blanco) R.drawable.audio_blanco else R.drawable.audio_negro
            val myDrawable = AppCompatResources.getDrawable(requireContext(), resId)

            requireView().findViewById<ImageView>(R.id.toolbar_nota_btn_play).tag = resId
            requireView().findViewById<ImageView>(R.id.toolbar_nota_btn_play).setImageDrawable(myDrawable)
        }
    }

    /**
     * Builds a horizontal row of category links under a heading. Every item except the one equal
     * to the last gets a separator. Null or empty input leaves the container untouched.
     */
    fun setearCategoriasRelacionados(categoriasRelacionados: List<Categoria>?, title: String?) {
        try {
            if (requireView().findViewById<LinearLayout>(R.id.contenedor_categorias_relacionadas) != null) {
                if (!categoriasRelacionados.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.contenedor_categorias_relacionadas).visibility = View.VISIBLE

                    val cajaRelacionados = inflater!!.inflate(R.layout.contenido_caja_relacionados, null) as LinearLayout
                    val subTituloRelacionados = inflater!!.inflate(R.layout.sub, null) as LinearLayout

                    cajaRelacionados.findViewById<LinearLayout>(R.id.ll_container_items_horizontal).visibility = View.VISIBLE
                    subTituloRelacionados.findViewById<CustomTextView>(R.id.nota_sub_txt).text = title
                    cajaRelacionados.findViewById<LinearLayout>(R.id.ll_container_titulo).addView(subTituloRelacionados)

                    for (item in categoriasRelacionados) {
                        val itemView = inflater!!.inflate(R.layout.relacionado_item_categoria, null) as LinearLayout

                        itemView.findViewById<CustomTextView>(R.id.tv_nombre_categoria).visibility = View.VISIBLE
                        itemView.findViewById<CustomTextView>(R.id.tv_nombre_categoria).text = item.valor

                        if (item != categoriasRelacionados[categoriasRelacionados.size - 1]) {
                            itemView.findViewById<TextView>(R.id.separador_cat).visibility = View.VISIBLE
                        }

                        itemView.findViewById<CustomTextView>(R.id.tv_nombre_categoria).setOnClickListener(
                                NotaUtils.irHaciaAcumulado(item.id, item.valor, "categoria", contexto))
                        cajaRelacionados.findViewById<LinearLayout>(R.id.ll_container_items_horizontal).addView(itemView)
                    }
                    requireView().findViewById<LinearLayout>(R.id.contenedor_categorias_relacionadas).addView(cajaRelacionados)
                }
            }
        } catch (e: java.lang.Exception) {
            CustomLog.e(LOG_TAG, "Error en setearTagsRelacionados(): ${e.message}")
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearTagsRelacionados() $e")
        }
    }

    @SuppressLint("InflateParams")
    fun setearTemasRelacionados(cats: List<Categoria>?, tags: List<Tag>?, title: String?) {
        try {
            requireView().findViewById<LinearLayout>(R.id.contenedor_tags_relacionados).visibility = View.VISIBLE

            val cajaRelacionados = inflater!!.inflate(R.layout.contenido_caja_relacionados, null)
            val subTituloRelacionados = inflater!!.inflate(R.layout.sub, null)

            cajaRelacionados.findViewById<LinearLayout>(R.id.ll_container_items_horizontal).visibility = View.VISIBLE
            subTituloRelacionados.findViewById<CustomTextView>(R.id.nota_sub_txt).text = title

            cajaRelacionados.findViewById<LinearLayout>(R.id.ll_container_titulo).addView(subTituloRelacionados)


            // Takes any AcumuladoLink, so Categoria and Tag items share this code, and each link
            // opens its listing by type and slug.
            fun addItem(item: AcumuladoLink): View {
                val itemView = inflater!!.inflate(R.layout.relacionado_item_tag, null)

                itemView.findViewById<CustomTextView>(R.id.tv_nombre_tag).visibility = View.VISIBLE
                itemView.findViewById<CustomTextView>(R.id.tv_nombre_tag).text = item.valor
                itemView.findViewById<CustomTextView>(R.id.tv_nombre_tag).setOnClickListener(
                        NotaUtils.irHaciaAcumuladoARC(contexto, item.tipoAcumulado, item.slug))
                cajaRelacionados.findViewById<LinearLayout>(R.id.ll_container_items_horizontal).addView(itemView)

                return itemView
            }

            if (cats != null) {
                for (item in cats) {
                    addItem(item)
                }
            }

            if (tags != null) {
                for (item in tags) {
                    addItem(item)
                }
            }

            requireView().findViewById<LinearLayout>(R.id.contenedor_tags_relacionados).addView(cajaRelacionados)
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "Error en setearTemasRelacionados(): ${e.message}")
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearTemasRelacionados() $e")
        }
    }

    /**
     * Builds a vertical list of related notes under a heading. Null or empty input leaves the
     * container untouched.
     */
    fun setearNotasRelacionadas(notasRelacionados: List<NotaRelacionada>?, title: String?) {
        try {
            if (requireView().findViewById<LinearLayout>(R.id.contenedor_notas_relacionadas) != null) {
                if (!notasRelacionados.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.contenedor_notas_relacionadas).visibility = View.VISIBLE

                    val cajaRelacionados = inflater!!.inflate(R.layout.contenido_caja_relacionados, null) as LinearLayout
                    val subTituloRelacionados = inflater!!.inflate(R.layout.sub, null) as LinearLayout

                    cajaRelacionados.findViewById<LinearLayout>(R.id.ll_container_items_vertical).visibility = View.VISIBLE
                    subTituloRelacionados.findViewById<CustomTextView>(R.id.nota_sub_txt).text = title
                    cajaRelacionados.findViewById<LinearLayout>(R.id.ll_container_titulo).addView(subTituloRelacionados)

                    for (item in notasRelacionados) {
                        val itemView = inflater!!.inflate(R.layout.relacionado_item_nota, null) as LinearLayout

                        itemView.findViewById<CustomTextView>(R.id.tv_titulo_nota).visibility = View.VISIBLE
                        // The volanta and a space come before the title when present; for example,
                        // volanta "Crisis" with title "Precios" shows "Crisis Precios".
                        itemView.findViewById<CustomTextView>(R.id.tv_titulo_nota).text =
                                (if (!item.volanta.isNullOrEmpty()) "${item.volanta} " else "") + item.titulo

                        itemView.setOnClickListener {
                            // The item url is relative and is prefixed with the site root.
                            // manejarLink receives it with the origin label.
                            val urlNota = "https://www.news.example" + item.url
                            BaseUtils.manejarLink(urlNota, dalleVikApplication, "segui_leyendo")
                        }

                        cajaRelacionados.findViewById<LinearLayout>(R.id.ll_container_items_vertical).addView(itemView)
                    }
                    requireView().findViewById<LinearLayout>(R.id.contenedor_notas_relacionadas).addView(cajaRelacionados)
                }
            }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "Error en setearNotasRelacionadas(): ${e.message}")
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "setearNotasRelacionadas() $e")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * JvmField exposes LOG_TAG to Java as a plain static field.
         */
        @JvmField
        val LOG_TAG = NotaBaseFragment::class.java.simpleName

        /**
         * Static helper that hands video insertion to NotaUtils, so it can be used without a
         * fragment instance.
         */
        fun insertarDestacadoVideo(container: ViewGroup?, multimedio: Multimedio?, activity: Activity?) {
            NotaUtils.armarVideoExoPlayer(activity, container, multimedio)
        }
    }
}
