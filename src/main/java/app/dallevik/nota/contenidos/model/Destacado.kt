/*
 * Serializable featured-media holder whose kind is derived from which of its fields is set.
 */
package app.dallevik.nota.contenidos.model

import kotlinx.serialization.Serializable

@Serializable
class Destacado {
    var imagenes : MutableList<Imagen>? = null
    var multimedio : Multimedio? = null

    companion object {
        const val DESTACADO_IMAGEN = 1
        const val DESTACADO_VIDEO = 2
        const val DESTACADO_ENCUENTRO = 3
        const val DESTACADO_GALERIA = 4
        const val DESTACADO_INFOGRAFIA = 5
    }

    /**
     * Video wins when both fields are set, and neither set gives 0. The other three constants are
     * never returned here.
     */
    fun obtenerTipoDestacado() : Int{
        return if (multimedio != null)
            DESTACADO_VIDEO
        else if (imagenes != null)
            DESTACADO_IMAGEN
        else
            0
    }
}
