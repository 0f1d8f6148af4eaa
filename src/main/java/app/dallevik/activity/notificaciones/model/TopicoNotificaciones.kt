/*
 * A Gson model of a notification topic and its applications. id and isSuscripto have no
 * SerializedName, so Gson maps them by field name. Equality and hashing rest on id alone.
 */
package app.dallevik.activity.notificaciones.model

import com.google.gson.annotations.SerializedName

class TopicoNotificaciones {

    @SerializedName("_t")
    var tipo: String? = null

    @SerializedName("title")
    var titulo: String? = null

    @SerializedName("Aplications")
    var aplicaciones: List<TopicoAplicacion>? = null


    var id: String? = null

    var isSuscripto: Boolean = false


    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || TopicoNotificaciones::class.java != o.javaClass) return false
        val that = o as TopicoNotificaciones
        // Topics whose id is null all compare equal, so a HashSet of topics keeps only one of
        // them.
        return if (if (id != null) id != that.id else that.id != null) false else true
    }

    /**
     * This matches equals: a null id hashes to 0, and otherwise the hash is the id's own hash.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
