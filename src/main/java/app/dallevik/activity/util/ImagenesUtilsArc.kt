/*
 * Turns author and image paths into full URLs on a fixed image host. For each image it picks the
 * size variant whose width is closest to the screen width.
 */
package app.dallevik.activity.util

import android.content.Context
import app.dallevik.activity.R
import app.dallevik.activity.model.Autor
import app.dallevik.activity.model.Imagen
import kotlin.jvm.JvmStatic
import kotlin.math.abs

object ImagenesUtilsArc {

    const val BASE_URL_IMAGENES = "https://images.diario.example"

    @JvmStatic
    fun obtenerURLAutor(autor: Autor?): String? {
        if (autor == null) return null
        val url = autor.imagen ?: return null
        return BASE_URL_IMAGENES + url
    }

    @JvmStatic
    fun obtenerURLOptima(context: Context, img: Imagen): String {
        val anchoPantalla = context.resources.displayMetrics.widthPixels
        val esTablet = context.resources.getBoolean(R.bool.isTablet)
        return BASE_URL_IMAGENES + img.baseUrl.replace("{{param}}", obtenerAnchoOptimo(esTablet, anchoPantalla, img))
    }

    /**
     * Keeps variants narrower than 768 on phones, or up to 1024 on tablets, then folds to the one
     * nearest the screen width. For example, a 720-pixel phone with widths 400, 700 and 1000 keeps
     * 400 and 700, and 700 wins. On a tie, the earlier variant stays.
     */
    private fun obtenerAnchoOptimo(isTablet: Boolean, screenWidth: Int, img: Imagen): String {
        fun distancia(p:Imagen.Parametros) = abs(p.ancho - screenWidth)

        img.parametros
            .filter { if(isTablet) it.ancho <= 1024 else (it.ancho < 768) }
            .takeIf { it.isNotEmpty() }
            ?.run {
                return fold(first()) { bestItem, image -> if (distancia(image) < distancia(bestItem)) image else bestItem }.firma
            }

        // Falls back to the first variant when none passes the width limit. An empty parametros
        // list throws here.
        return img.parametros[0].firma
    }
}
