/*
 * Ranked note model read from JSON through Gson annotations; ApiData pairs a ranking title with
 * its notes.
 */
package app.dallevik.nota.contenidos.model

import android.content.Context
import app.dallevik.nota.contenidos.utils.ImagenesUtil
import com.google.gson.annotations.Expose

class NotaRanking {

    @Expose
    lateinit var id: String

    @Expose
    lateinit var titulo: String

    @Expose
    lateinit var url: String

    @Expose
    var imagen: Imagen? = null

    /**
     * Null when there is no image; otherwise the URL comes from ImagenesUtil for the given
     * context.
     */
    fun imagenURL(context: Context) = imagen?.let { ImagenesUtil.obtenerURLOptima(context, it) }

    class ApiData {
        @Expose
        lateinit var titulo: String
        @Expose
        lateinit var notas: List<NotaRanking>
    }

}
