/*
 * Serializable gallery record; imagenes starts as an empty list, not null, unlike the other
 * fields.
 */
package app.dallevik.nota.contenidos.model

import kotlinx.serialization.Serializable

@Serializable
class Galeria{
    var id : String? = null
    var epigrafe : String? = null
    var titulo : String? = null
    var fecha : String? = null
    var imagenes : MutableList<Imagen> = arrayListOf<Imagen>()
}
