/*
 * Note model filled from JSON through Gson annotations, with ApiData wrapping a list of notes.
 */
package app.dallevik.nota.contenidos.model

import android.content.Context
import app.dallevik.nota.contenidos.utils.ImagenesUtil
import com.google.gson.annotations.Expose

class NotaInteres {

    @Expose
    lateinit var id: String

    @Expose
    lateinit var titulo: String

    @Expose
    lateinit var url: String

    @Expose
    var imagen: Imagen? = null

    /**
     * Returns null when there is no image; otherwise ImagenesUtil chooses the URL for this
     * context.
     */
    fun imagenURL(context: Context) = imagen?.let { ImagenesUtil.obtenerURLOptima(context, it) }

    class ApiData {
        @Expose
        lateinit var notas: List<NotaInteres>
    }

}
