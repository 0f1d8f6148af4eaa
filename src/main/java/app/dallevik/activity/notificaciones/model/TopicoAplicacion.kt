/*
 * A Gson model of one application entry under a notification topic. Equality and hashing use only
 * app, so entries that share an app count as equal whatever their description, default flag or
 * hint.
 */
package app.dallevik.activity.notificaciones.model

import com.google.gson.annotations.SerializedName

class TopicoAplicacion {

    @SerializedName("App")
    var app: String? = null

    @SerializedName("description")
    var descripcion: String? = null

    @SerializedName("CheckedByDefault")
    var isPorDefecto: Boolean = false
    @SerializedName("hint")
    var hint: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // The class check is exact, so an instance of a subclass never equals this type.
        if (o == null || TopicoAplicacion::class.java != o.javaClass) return false
        val that = o as TopicoAplicacion
        // Two entries with null app are equal; an entry with app "x" is not equal to one with null
        // app.
        return if (if (app != null) app != that.app else that.app != null) false else true
    }

    override fun hashCode(): Int {
        return app?.hashCode() ?: 0
    }
}
