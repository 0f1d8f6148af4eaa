/*
 * Feeds a ViewPager one page per Imagen: each page is inflated for its position, filled through
 * ImagenesUtil.insertarImagen, and then given a position label and previous/next arrows. The
 * images are copied into the adapter when it is built. The page view itself is the key object, so
 * instantiateItem, isViewFromObject and destroyItem must agree on returning, matching and removing
 * that same view.
 */
package app.dallevik.nota.contenidos.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import app.dallevik.activity.log.CustomLog
import app.dallevik.activity.widgets.CustomTextView
import app.dallevik.nota.R
import app.dallevik.nota.contenidos.model.Imagen

class GaleriaPagerAdapter(val contexto: Context?, listaImagen: List<Imagen>?, val galeriaAl100: Boolean) : PagerAdapter() {

    companion object {
        @JvmField
        val LOG_TAG = GaleriaPagerAdapter::class.java.simpleName
    }

    val imagenes : List<Imagen> = ArrayList()
    /**
     * A null list is rejected at construction with NullPointerException; otherwise its elements
     * are copied into a new list, so later changes to the caller's list do not reach the pager.
     */
    init {
        if (listaImagen == null) {
            throw NullPointerException()
        } else {
            (this.imagenes as ArrayList<Imagen>).addAll(listaImagen)
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return if (imagenes.isNotEmpty()) imagenes.size else 0
    }

    override fun destroyItem(container: ViewGroup, position : Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(contexto)

        // Inflated without a parent. insertarImagen attaches it to the container when the image
        // has a baseUrl; without one it would hide the whole pager, so the page is attached empty.
        val layoutImagen = inflater.inflate(if (galeriaAl100) R.layout.imagen_ancha_ampliada else R.layout.imagen_noticia, null) as RelativeLayout
            if (imagenes[position].baseUrl.isEmpty()) container.addView(layoutImagen)
            else ImagenesUtil.insertarImagen(container, layoutImagen, imagenes[position], contexto, imagenes)

        dibujarPaginador(position, layoutImagen)

        return layoutImagen
    }

    /**
     * Labels the page as position+1 of count and shows arrows by position: with five images,
     * position 0 gets "1 de 5" and only the next arrow, position 4 only the back arrow, and
     * positions 1 to 3 both. With a single image neither the label nor the arrows are touched.
     * Views are only ever set VISIBLE here, never hidden.
     */
    private fun dibujarPaginador(position: Int, contenedor: RelativeLayout) {
        try {
            val paginador: TextView = contenedor.findViewById<CustomTextView>(R.id.tv_num_imagen_galeria)
            val nextImage: ImageView = contenedor.findViewById<ImageView>(R.id.next_image_galeria)
            val backImage: ImageView = contenedor.findViewById<ImageView>(R.id.previous_image_galeria)

            if (count > 1) {
                paginador.visibility = View.VISIBLE
                paginador.text = (position + 1).toString() + " de " + count.toString()
            }

            if (position == 0) {
                if (count > 1) nextImage.visibility = View.VISIBLE
            } else {
                if (position == count - 1) {
                    backImage.visibility = View.VISIBLE
                } else {
                    nextImage.visibility = View.VISIBLE
                    backImage.visibility = View.VISIBLE
                }
            }

        } catch (e: Exception) {
            FirebaseAnalyticsUtils.registroError(LOG_TAG, " dibujarPaginador(): $e")
            CustomLog.e(LOG_TAG, "Exception en dibujarPaginador(): $e")
        }
    }

}
