package app.dallevik.clublanacion.utils

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

/**
 * Clase de utilidad para facilitar el uso de fuentes al separarlas por familias.
 */
object FuentesUtilClub {

    /**
     * Enum que sirve para encontrar las rutas de las diferentes fuentes utilizadas
     */

    enum class Fuente constructor(val ruta: String) {
        /**
         * Each ruta is a file name relative to assets/fonts/.
         */
        ROBOTO_BOLD("Roboto-Bold.ttf"),
        ROBOTO_ITALIC("Roboto-Italic.ttf"),
        ROBOTO_LIGHT("Roboto-Light.ttf"),
        ROBOTO_MEDIUM("Roboto-Medium.ttf"),
        ROBOTO_MEDIUM_ITALIC("Roboto-MediumItalic.ttf"),
        ROBOTO_REGULAR("Roboto-Regular.ttf"),
        SUECA_BOLD("SuecaSlab-Bold-webfont.ttf"),
        SUECA_MEDIUM("SuecaSlab-Medium-webfont.ttf"),
        SUECA_REGULAR("SuecaSlab-Regular-webfont.ttf"),
        SUECA_SEMIBOLD("SuecaSlab-Semibold-webfont.ttf"),
        SUECASLAB_SEMIBOLD("SuecaSlab-Semibold.otf"),
        GEORGIA("georgia.ttf")
    }

    /**
     * A null textView skips the asset load entirely. Otherwise a new Typeface is created on every
     * call, and a missing font file throws.
     */
    fun aplicarFuente(fuente: Fuente, textView: TextView?, context: Context) {
        textView?.typeface = Typeface.createFromAsset(context.assets, "fonts/" + fuente.ruta)
    }


}
