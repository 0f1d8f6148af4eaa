/*
 * Builds image views for article content. insertarImagen picks a size-appropriate URL, loads it
 * with Fresco into a SimpleDraweeView, fills the caption, wires a tap to open a gallery or a
 * single enlarged image, and then attaches the layout. obtenerURLOptima and obtenerAnchoOptimo
 * choose the width variant from the screen width and the tablet flag. insertarGaleria hosts a
 * GaleriaPagerAdapter, which calls back into insertarImagen for each page. BASE_URL_IMAGENES is
 * mutable shared state that prefixes every URL built here, so changing it affects all later loads.
 */
package app.dallevik.nota.contenidos.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import app.dallevik.activity.log.CustomLog
import app.dallevik.activity.widgets.CustomTextView
import app.dallevik.nota.R
import app.dallevik.nota.contenidos.model.Constante
import app.dallevik.nota.contenidos.model.Galeria
import app.dallevik.nota.contenidos.model.Imagen
import app.dallevik.nota.contenidos.view.GaleriaActivity
import app.dallevik.nota.contenidos.view.ImagenAmpliadaActivity

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

import kotlin.Unit
import kotlin.math.abs

object ImagenesUtil {

    val LOG_TAG = ImagenesUtil::class.java.simpleName
    var BASE_URL_IMAGENES = "https://media-prod.cdn.example"

    /**
     * An absent image or an empty baseUrl hides the whole container instead of adding the layout;
     * in the pager, this container is the ViewPager itself. Any exception while building is logged
     * and reported, and the layout is then not attached, because addView is the last step.
     */
    fun insertarImagen(layoutContenedor : ViewGroup, layoutImagen: RelativeLayout, imagen: Imagen?, contexto: Context?, imagenesGaleria: List<Imagen>?) {
        try {
            if (imagen == null || imagen.baseUrl.isNullOrEmpty()) {
                layoutContenedor.visibility = View.GONE
            } else {
                val imagenApertura: SimpleDraweeView = layoutImagen.findViewById<SimpleDraweeView>(app.dallevik.activity.nota.R.id.nota_apertura_imagen_destacada)
                val url: String = obtenerURLOptima(contexto!!, imagen)
                // The Imagen is changed here: its src keeps the sized URL.
                imagen.src = url
                val uri = Uri.parse(imagen.src)
                loadImage(uri, imagenApertura)
                armarEpigrafe(imagen, layoutImagen)
                imagenApertura.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        try {
                            // A non-null gallery list opens GaleriaActivity with the tapped image
                            // and the full list as an array; without it, only the single image
                            // goes to ImagenAmpliadaActivity.
                            if (imagenesGaleria != null) {
                                val intent = Intent(contexto, GaleriaActivity::class.java)
                                intent.putExtra("imagen", imagen)
                                intent.putExtra("imagen_list", imagenesGaleria.toTypedArray())
                                contexto.startActivity(intent)
                            } else {
                                val intent = Intent(contexto, ImagenAmpliadaActivity::class.java)
                                intent.putExtra("imagen", imagen)
                                contexto.startActivity(intent)
                            }

                        } catch (e: Exception) {
                            CustomLog.e(LOG_TAG, "insertarDestacadoImagen() : $e")
                        }
                    }
                })

                layoutContenedor.addView(layoutImagen)
            }
        } catch (e: Exception) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, " insertarDestacadoImagen(): $e")
            CustomLog.e(LOG_TAG, "insertarDestacadoImagen() : $e")
        }
    }

    private fun loadImage(fileUri: Uri, simpleDraweeView: SimpleDraweeView) {
        val request = ImageRequestBuilder.newBuilderWithSource(fileUri)
                .setProgressiveRenderingEnabled(true)
                .build()
        val controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    // Once the final image is known, a portrait image sets the view's ratio to its
                    // own width/height, so 600x900 gives about 0.667. Square or landscape images
                    // get the fixed 16:9 ratio constant instead.
                    override fun onFinalImageSet(id: String?, imageinfo: ImageInfo?, animatable: Animatable?) {
                        imageinfo?.let {
                            if (it.height > it.width) {
                                //Si es alta
                                simpleDraweeView.aspectRatio =it.width.toFloat() / it.height.toFloat()
                            } else {
                                //Si es ancha
                                simpleDraweeView.aspectRatio = Constante.ASPECT_RATIO_IMAGEN_16_9
                            }
                        }
                    }
                })
                .setImageRequest(request)
                .build()
        simpleDraweeView.controller = controller
    }

    /**
     * The caption container is always made visible. Each of epigrafe, fuente and credito is shown
     * only when non-empty, and the separator only when both fuente and credito are. A null imagen
     * throws at the !! and is logged and reported, leaving the container visible with no fields
     * shown.
     */
    fun armarEpigrafe(imagen: Imagen?, layoutImagen: ViewGroup) {
        try {
            layoutImagen.findViewById<View>(R.id.contenedor_epigrafe).visibility = View.VISIBLE

            if (!imagen!!.epigrafe.isNullOrEmpty()) {
                val tvEpigrafe: TextView = layoutImagen.findViewById<CustomTextView>(R.id.tv_epigrafe)
                tvEpigrafe.visibility = View.VISIBLE
                tvEpigrafe.text = imagen.epigrafe
            }

            if (!imagen.fuente.isNullOrEmpty()) {
                val tvFuente: TextView = layoutImagen.findViewById<CustomTextView>(R.id.tv_fuente)
                tvFuente.visibility = View.VISIBLE
                tvFuente.text = imagen.fuente
            }

            if (!imagen.credito.isNullOrEmpty()) {
                val tvCredito: TextView = layoutImagen.findViewById<CustomTextView>(R.id.tv_credito)
                tvCredito.visibility = View.VISIBLE
                tvCredito.text = imagen.credito
            }

            if (!imagen.fuente.isNullOrEmpty() && !imagen.credito.isNullOrEmpty()) {
                layoutImagen.findViewById<TextView>(R.id.separador_fuente_credito).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "armarImagenBase(): $e")
            FirebaseAnalyticsUtils.registroError(LOG_TAG, "armarImagenBase(): $e")
        }
    }

    fun obtenerURLOptima(context: Context, img: Imagen): String {
        try {
            val metrics = context.resources.displayMetrics
            val screenWidth = metrics.widthPixels
            val isTabletLayout = context.resources.getBoolean(R.bool.isTablet)

            // The chosen variant's firma replaces every {{param}} placeholder in baseUrl,
            // case-sensitively, before the prefix is added. A null baseUrl or missing parametros
            // throws and falls through to the empty-string result below.
            return BASE_URL_IMAGENES + img.baseUrl!!.replace("{{param}}", obtenerAnchoOptimo(isTabletLayout, screenWidth, img), false)

        } catch (e: Exception) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, " obtenerURLOptima(): $e")
            CustomLog.e(LOG_TAG, "obtenerURLOptima() : $e")
        }
        // On any failure the result is an empty string, not a URL.
        return ""
    }

    fun obtenerAnchoOptimo(isTablet: Boolean, screenWidth: Int, img: Imagen): String {
        val anchosPosibles = arrayListOf<Imagen.Parametros>()
        img.parametros!!.forEach {
            // Candidate widths are those up to 1024 inclusive on tablet layouts and strictly below
            // 768 on phones.
            if (if (isTablet) it.ancho!! <= 1024 else it.ancho!! < 768)
                anchosPosibles.add(it)
        }

        // If no width qualifies, the first variant's firma is used regardless of its width.
        if (anchosPosibles.isEmpty()) return img.parametros!![0].firma!!
        var anchoMasCercano = anchosPosibles.first()

        // Se queda con el ancho más próximo al de la pantalla
        anchosPosibles.forEach {
            // Strict less-than keeps the earlier variant on ties. A phone 1080 px wide with widths
            // 320, 640 and 1024 keeps 320 and 640 as candidates and picks 640, since 440 is less
            // than 760.
            if (abs(it.ancho!! - screenWidth) < abs(anchoMasCercano.ancho!! - screenWidth))
                anchoMasCercano = it
        }

        return anchoMasCercano.firma!!
    }

    fun insertarGaleria(container: ViewGroup?, galeria: Galeria?, activity: Activity?, inflater: LayoutInflater?){
        // The container is passed only for layout params; the layout is attached on the next line,
        // so the gallery frame is added even when no pager is set up.
        val layoutGaleria: LinearLayout = (inflater?.inflate(R.layout.galeria_container, container, false) as LinearLayout)
        container?.addView(layoutGaleria)

        val listImagenes: List<Imagen> = galeria?.imagenes ?: arrayListOf()

        // The pager gets an adapter and becomes visible only with a non-null activity and at least
        // one image. Passing the list makes taps on loaded pages open GaleriaActivity.
        if (activity != null && listImagenes.isNotEmpty()) {
            val viewPager: ViewPager = layoutGaleria.findViewById(R.id.pager_galeria)
            val adapter = GaleriaPagerAdapter(activity, listImagenes, false)
            viewPager.adapter = adapter
            viewPager.visibility = View.VISIBLE
        }
    }
}
