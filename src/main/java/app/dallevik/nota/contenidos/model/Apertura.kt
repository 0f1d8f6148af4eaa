/*
 * Serializable header data for a note; every field has a default, so an empty instance can be
 * built with no arguments.
 */
package app.dallevik.nota.contenidos.model

import kotlinx.serialization.Serializable

@Serializable
class Apertura {
    var destacado: Destacado? = null
    var volanta: String = ""
    var titulo: String = ""
    var bajada: String = ""
    var tagDestacado: Tag = Tag()
    var autores: List<Autor> = ArrayList()
    var receta: Receta = Receta()
}
