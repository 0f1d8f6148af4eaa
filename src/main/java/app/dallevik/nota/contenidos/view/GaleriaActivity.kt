/*
 * Shows a swipeable gallery of Imagen items that opens at a chosen image. onCreate reads the
 * selected image and the full array from the intent extras. setearImagenActual copies the array
 * into imagenes and records the selected image's index. configurarViewPager then binds a
 * GaleriaPagerAdapter and jumps to that index. Any exception during setup is caught and logged,
 * and the activity stays open.
 */
package app.dallevik.nota.contenidos.view

import android.os.Bundle
import android.os.Parcelable
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import app.dallevik.activity.util.MetricasUtils
import app.dallevik.nota.R
import app.dallevik.nota.contenidos.model.Imagen
import app.dallevik.activity.log.CustomLog
import app.dallevik.nota.contenidos.utils.GaleriaPagerAdapter

import java.util.ArrayList

class GaleriaActivity : FragmentActivity() {

    val LOG_TAG = GaleriaActivity::class.java.simpleName
    /**
     * Index of the image shown first. It stays 0 when no image matches or none was passed.
     */
    var current: Int = 0
    /**
     * Declared as a List but filled through an ArrayList cast in setearImagenActual.
     */
    var imagenes: List<Imagen> = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_galeria_)

        val i = intent

        try {
            if (i != null) {
                // extras!! throws when the intent carries no extras. The catch below logs that
                // failure.
                val imagenActual = i.extras!!.getParcelable<Imagen>("imagen")
                setearImagenActual(i.extras!!.getParcelableArray("imagen_list"), imagenActual)

                val btn = findViewById<RelativeLayout>(R.id.contenedor_btn_cerrar_foto)
                btn.setOnClickListener { finish() }
            } else {
                Toast.makeText(this, getString(R.string.galery_not_loaded), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            CustomLog.e(LOG_TAG, "insertarDestacadoImagen() : $e")
        }

    }

    private fun setearImagenActual(imagenes: Array<Parcelable?>?, actual: Imagen?) {
        // A null or empty array leaves the pager without an adapter, so only the layout shows.
        if (imagenes != null && imagenes.isNotEmpty()) {
            MetricasUtils.medirEventoAbrirGaleria(imagenes.size)
            for (i in imagenes.indices) {
                // An element that is not an Imagen throws ClassCastException, which is caught in
                // onCreate.
                val mediaObj = imagenes[i] as Imagen
                (this.imagenes as ArrayList<Imagen>).add(mediaObj)
                if (actual != null) {
                    if (mediaObj.id == actual.id) {
                        // If ids repeat, the last matching index wins.
                        current = i
                    }
                }
            }
            configurarViewPager()
        }

    }

    private fun configurarViewPager() {
        val pager = findViewById<ViewPager>(R.id.pager_galeria)
        val adapter = GaleriaPagerAdapter(this, imagenes, true)
        pager.adapter = adapter
        // Set after the adapter is attached, so the pager opens on the selected page. For example,
        // selecting the third image gives current = 2.
        pager.currentItem = current
        adapter.notifyDataSetChanged()

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

}
