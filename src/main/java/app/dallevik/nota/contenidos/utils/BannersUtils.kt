package app.dallevik.nota.contenidos.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import app.dallevik.activity.log.CustomLog
import app.dallevik.activity.DalleVikApplication
import app.dallevik.activity.util.Preferencias.PreferenciasFuncionalidades
import app.dallevik.activity.util.Preferencias.PreferenciasLogin
import app.dallevik.activity.util.logs.printError
import app.dallevik.nota.R
import app.dallevik.nota.contenidos.model.Constante
import app.dallevik.nota.contenidos.model.Nota
import app.dallevik.nota.contenidos.model.TipoContenido

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView

import java.util.Locale

import kotlin.math.roundToInt

/**
 * Objecto que opera globalmente para manejar los
 * Banners de las notas
 */
object BannersUtils{

    private val LOG_TAG = BannersUtils::class.java.simpleName

    /**
     * Método para instanciar un PublisherAdView
     * @param context Contexto desde donde se instancia el PublisherAdView
     * @param tipo Señal de la configuración de la manera de cargar los banners
     * @param frameAd Frame dentro de cuál se carga el PublisherAdView
     * @param origen referencia donde se cargará el PublisherAdView  (NOTA-DETALLE, etc)
     */
    @SuppressLint("MissingPermission")
    fun generarPublisherAdView(
        context: Context,
        tipo: String?,
        frameAd: FrameLayout?,
        origen: String
    ) {
        // Catches any exception, such as a null frameAd at the !! below, and logs it through
        // CustomLog, whose methods have empty bodies, so the caller sees no error and no ad loads.
        try {
            // Si el usuario es suscriptor se oculta el banner y no se crea
            if (!esSuscriptor(origen, tipo)) {
                val publisherAdView = PublisherAdView(context)

                // The view is attached before its unit id and sizes are set. A null frameAd throws
                // here, so nothing is loaded.
                frameAd!!.addView(publisherAdView)

                // Null for any tipo not listed in getAdUnitIdPublish.
                publisherAdView.adUnitId = getAdUnitIdPublish(tipo, context)
                // The array is empty for "tope_internas" and for any unknown tipo.
                publisherAdView.setAdSizes(*getAdSizesPublish(tipo))

                val adRequest = PublisherAdRequest.Builder()
                    .build()

                // The listener is set before loadAd so that it receives every callback of this
                // request.
                publisherAdView.adListener = object : AdListener() {
                    override fun onAdClosed() {

                        super.onAdClosed()
                    }

                    // Ad callbacks run after generarPublisherAdView has returned, outside its
                    // try/catch. When origen is "NOTA", the parent of frameAd must be a
                    // LinearLayout, or the cast throws here.
                    override fun onAdFailedToLoad(error: Int) {
                        frameAd!!.visibility = View.GONE
                        if(origen == "NOTA")
                            (frameAd.parent as LinearLayout).visibility = View.GONE

                        printError(
                            "Banner falló al cargar. " +
                                    getAdUnitIdPublish(tipo, context)
                        )
                        super.onAdFailedToLoad(error)
                    }

                    // Same handling as the Int overload, so a failure hides the frame whichever
                    // overload is called.
                    override fun onAdFailedToLoad(error: LoadAdError?) {
                        frameAd!!.visibility = View.GONE
                        if(origen == "NOTA")
                            (frameAd.parent as LinearLayout).visibility = View.GONE


                        printError(
                            "Banner falló al cargar. " +
                                    getAdUnitIdPublish(tipo, context)
                        )
                        super.onAdFailedToLoad(error)
                    }

                    override fun onAdLeftApplication() {
                        super.onAdLeftApplication()
                    }

                    override fun onAdOpened() {
                        if (tipo != null) {
                            CustomLog.d(LOG_TAG, "Click en " + tipo)
                        }
                        super.onAdOpened();
                    }

                    // The frame and, for "NOTA", its parent are made visible only once an ad has
                    // loaded. A failed load keeps them hidden.
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        if (frameAd != null) {
                            frameAd.visibility = View.VISIBLE
                            if(origen == "NOTA")
                                (frameAd.parent as LinearLayout).visibility = View.VISIBLE
                            CustomLog.d(
                                LOG_TAG,
                                "Se creo la publicidad de " + origen + " del tipo: " + tipo
                            )
                        }
                    }
                }

                publisherAdView.loadAd(adRequest)
            }else{
                if (frameAd!=null) {
                    frameAd.visibility = View.GONE
                    if(origen == "NOTA")
                        (frameAd.parent as LinearLayout).visibility = View.GONE
                }
                CustomLog.d(
                    LOG_TAG,
                    "Se ocultará publicidad de " + origen + " del tipo: " + tipo + " por ser suscriptor digital"
                )
            }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "generarPublisherAdView(): " + e)
        }
    }

    /**
     * Método para obtener el tamaño del PubliserAdView según el tipo
     * @param tipo Clase de banner
     * @return Arreglo con los tipos de banners posibles (Fluido o Simple)
     *
     */
    private fun getAdSizesPublish(tipo: String?): Array<AdSize> {
        // Returned unchanged when tipo matches no case.
        var adSize = emptyArray<AdSize>()
        try {
            when (tipo) {
                "caja1_internas" -> {
                    // Two sizes are offered, 300x450 or 300x250. setSizePlaceholders reserves the
                    // taller one for this tipo.
                    adSize = arrayOf(AdSize(Constante.ANCHO_PUBLICIDAD_FIJO, Constante.ALTO_PUBLICIDAD_GRANDE), AdSize(Constante.ANCHO_PUBLICIDAD_FIJO, Constante.ALTO_PUBLICIDAD_CHICO))
                }
                "caja2_internas" -> {
                    adSize = arrayOf(AdSize(Constante.ANCHO_PUBLICIDAD_FIJO, Constante.ALTO_PUBLICIDAD_CHICO))
                }
                "caja3_internas" -> {
                    adSize = arrayOf(AdSize(Constante.ANCHO_PUBLICIDAD_FIJO, Constante.ALTO_PUBLICIDAD_GRANDE), AdSize(Constante.ANCHO_PUBLICIDAD_FIJO, Constante.ALTO_PUBLICIDAD_CHICO))
                }
                "caja4_internas" -> {
                    adSize = arrayOf(AdSize(Constante.ANCHO_PUBLICIDAD_FIJO, Constante.ALTO_PUBLICIDAD_CHICO))
                }
                "caja5_internas"-> {
                    adSize = arrayOf(AdSize(Constante.ANCHO_PUBLICIDAD_FIJO, Constante.ALTO_PUBLICIDAD_CHICO))
                }
            }
        }
        catch (e: Exception){
            CustomLog.e(LOG_TAG, "getAdSizesPublish(): " + e)

        }
        return adSize
    }

    /**
     * Método para obtener el tamaño del PubliserAdView según el tipo
     * @param tipo Clase de banner
     * @param placeholder_ads frame en el cuál se hará el calculo de tamaño
     *
     */
    fun setSizePlaceholders(tipo: String?, placeholder_ads: LinearLayout) {
        try {
            when (tipo) {
                "tope_internas" -> {
                    // "tope_internas" collapses the placeholder to 0x0. Any tipo not listed leaves
                    // layoutParams as they are.
                    placeholder_ads.layoutParams.width = 0
                    placeholder_ads.layoutParams.height = 0
                }
                "caja1_internas" -> {
                    // dp values go through dpToPx. At density 2.0, 300 dp becomes 600 px and 450
                    // dp becomes 900 px.
                    placeholder_ads.layoutParams.width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO)
                    placeholder_ads.layoutParams.height = dpToPx(Constante.ALTO_PUBLICIDAD_GRANDE)
                }
                "caja2_internas" -> {
                    placeholder_ads.layoutParams.width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO)
                    placeholder_ads.layoutParams.height = dpToPx(Constante.ALTO_PUBLICIDAD_CHICO)
                }
                "caja3_internas" -> {
                    placeholder_ads.layoutParams.width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO)
                    placeholder_ads.layoutParams.height = dpToPx(Constante.ALTO_PUBLICIDAD_GRANDE)
                }
                "caja4_internas" -> {
                    placeholder_ads.layoutParams.width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO)
                    placeholder_ads.layoutParams.height = dpToPx(Constante.ALTO_PUBLICIDAD_CHICO)
                }
                "caja5_internas" -> {
                    placeholder_ads.layoutParams.width = dpToPx(Constante.ANCHO_PUBLICIDAD_FIJO)
                    placeholder_ads.layoutParams.height = dpToPx(Constante.ALTO_PUBLICIDAD_CHICO)
                }
            }
        }
        catch (e: Exception){
            CustomLog.e(LOG_TAG, "getAdSizesPublish(): " + e)

        }
    }

    /**
     * Método para obtener el id de la unidad de la publicidad según el tipo de banner
     * @param tipo Clase de banner
     * @param context Contexto
     * @return id de la unidad de la publicidad  (Diferente o nulo)
     *
     */
    internal fun getAdUnitIdPublish(tipo: String?, context: Context): String? {
        // Stays null for any tipo not listed, including null.
        var adUnitId: String? = null
        try {
            when (tipo) {
                "caja1_internas" -> {
                    adUnitId = context.resources.getString(R.string.dfp_publicidad_internas_caja1)
                }
                "caja2_internas" -> {
                    adUnitId = context.resources.getString(R.string.dfp_publicidad_internas_caja2)
                }
                "caja3_internas" -> {
                    adUnitId = context.resources.getString(R.string.dfp_publicidad_internas_caja3)
                }
                "caja4_internas" -> {
                    adUnitId = context.resources.getString(R.string.dfp_publicidad_internas_caja4)
                }
                "caja5_internas" -> {
                    adUnitId = context.resources.getString(R.string.dfp_publicidad_internas_caja5)
                }
                "tope_internas" -> {
                    adUnitId = context.resources.getString(R.string.dfp_publicidad_internas_top)
                }
            }
        }
        catch (e: Exception){
            CustomLog.e(LOG_TAG, "getAdUnitIdPublish(): " + e)

        }
        return adUnitId
    }

    /**
     * Método para evaluar la inserción de un banner según el tipo de contenido previo
     * @param tipo tipo de posción dentro de los componentes de nota
     * @return true en el caso que el banner puede aparecer, false en caso contrario
     *
     */
    fun evaluarBanner(tipo: TipoContenido?): Boolean {
        // A null tipo never admits a banner. Only the content types listed below allow one after
        // them.
        if (tipo != null) {
            return when (tipo) {
                TipoContenido.PARRAFO,
                TipoContenido.IMAGEN,
                TipoContenido.GALERIA,
                TipoContenido.VIDEO,
                TipoContenido.IFRAME,
                TipoContenido.DESTACADO,
                TipoContenido.AUDIO,
                TipoContenido.YOUTUBE -> true
                else -> false
            }
        }
        return false
    }


    /**
     * Método para evaluar la inserción de los banners, no se consideran banners sobre las notas
     * de contentlab ni sobre las notas premium
     * cada posición de inseción del banner es ofrecida por el tipo (getTipoBannerNota)
     * @param nota objeto nota
     * @return true en el caso que la nota puede presentar banner
     * @return false en el caso que la nota no puede presentar banner
     *
     */
    fun aceptaBanner(nota: Nota?): Boolean {
        var aceptado: Boolean
        try {
            // Both the "banners" feature and the nota's own mostrarBanners flag must be on. With
            // the feature on, a null nota throws at !!, and the catch turns that into false.
            aceptado = if (PreferenciasFuncionalidades.obtenerEstadoFuncionalidad(DalleVikApplication.getContext(), "banners")) {
                nota!!.mostrarBanners

            } else false
            // This is evaluated only when aceptado is already true, because && short-circuits. A
            // null notaApertura or tagDestacado throws, which yields false. The match with
            // "contentlab" ignores case, and premium notas are excluded.
            aceptado = aceptado && !(nota?.notaApertura?.tagDestacado!!.tipoDescripcion
                .lowercase(Locale.getDefault()) == "contentlab".lowercase(
                Locale.getDefault())) && !nota.esPremium
        }
        catch (e: Exception){
            CustomLog.e(LOG_TAG, "getAdUnitIdPublish(): " + e)
            aceptado = false

        }
        return aceptado
    }

    /**
     * Método que evalúa la sesión del usuario suscriptor; actualmente los banners
     * no se ocultan a los suscriptores
     * @param origen origen donde la señal indica el tipo de linea que se mostrara (bannerNota,...)
     * @param tipo tipo de banner
     * @return siempre false
     */

    private fun esSuscriptor(origen: String, tipo: String?): Boolean {
        // The login state and the premium id are read, but no branch changes the result. The
        // method always returns false, so generarPublisherAdView always takes the ad-loading
        // branch.
        if( PreferenciasLogin.obtenerEstado(DalleVikApplication.getContext())) {
            val productoPremiumId =
                PreferenciasLogin.obtenerProductoPremiumId(DalleVikApplication.getContext())
            if (productoPremiumId.isNotEmpty()) {
                if (origen == "NOTA") {
                }
            }
        }

        return false
    }

    /**
     * Metodo para convertir DP a PX
     * @param dp que se transformara a PX
     */
    private fun dpToPx (dp: Int): Int {
        val context = DalleVikApplication.getContext()
        // Rounds to the nearest pixel. For example, 250 dp at density 1.5 gives 375 px.
        @Suppress("DEPRECATION") val px = (dp * context.resources.displayMetrics.density).roundToInt()
        return px
    }

    /**
     * Obtiene la clase de banner según la posición del banner
     * @param posicion Posición del banner en la nota
     * @return String con la clase de banner
     */
    fun getTipoBannerNota(posicion: Int): String {
        // Only positions 1, 4, 7, 9 and 11 map to caja1 through caja5. Any other position,
        // including 0 or a negative one, falls back to "caja1_internas".
        return when (posicion) {
            1 -> "caja1_internas"
            4 -> "caja2_internas"
            7 -> "caja3_internas"
            9 -> "caja4_internas"
            11 -> "caja5_internas"
            else -> { "caja1_internas" }
        }
    }
}
