/*
 * Shows a single Imagen enlarged on its own screen with a close button. onCreate takes the image
 * from the intent, inflates the wide image layout and passes both to ImagenesUtil.insertarImagen
 * together with the container. Setup errors are reported to Firebase Analytics and logged instead
 * of crashing the activity.
 */
package app.dallevik.nota.contenidos.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import app.dallevik.nota.R
import app.dallevik.nota.contenidos.model.Imagen
import app.dallevik.activity.log.CustomLog
import app.dallevik.nota.contenidos.utils.FirebaseAnalyticsUtils
import app.dallevik.nota.contenidos.utils.ImagenesUtil

class ImagenAmpliadaActivity : Activity() {


    /**
     * Assigned in onCreate before any inflation and used with !! afterwards.
     */
    var inflater: LayoutInflater? = null
    var contexto: Context? = null

    public override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_imagen_ampliada_)

        try {
            val i = intent
            inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            if (i != null) {
                val imagenActual = i.getParcelableExtra<Imagen>("imagen")

                // Without an image extra nothing is inserted, but the close button is still wired.
                imagenActual?.let {
                    val contenedorImagen = findViewById<LinearLayout>(R.id.contenedor_imagen_ampliada)
                    // Inflated with no parent. insertarImagen receives the container as a separate
                    // argument.
                    val imagenContenedorAmpliada = inflater!!.inflate(R.layout.imagen_ancha_ampliada, null) as RelativeLayout

                    ImagenesUtil.insertarImagen(contenedorImagen, imagenContenedorAmpliada, it, this, null)

                }

                val btn = findViewById<RelativeLayout>(R.id.contenedor_btn_cerrar_foto)
                btn.setOnClickListener { finish() }
            } else {
                Toast.makeText(this, getString(R.string.galery_not_loaded), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Caught exceptions go to both FirebaseAnalyticsUtils and the local log, and the
            // activity stays open.
            FirebaseAnalyticsUtils.registroError(LOG_TAG, " onCreate() ImagenAmpliadaActivity: $e")
            CustomLog.e(LOG_TAG, "Exception en onCreate() ImagenAmpliadaActivity: $e")

        }

    }


    companion object {
        private val LOG_TAG = ImagenAmpliadaActivity::class.java.getSimpleName()
    }

}
