/*
 * Serializable recipe data; tiempo and porciones stay null when absent from the input.
 */
package app.dallevik.nota.contenidos.model

import kotlinx.serialization.Serializable

@Serializable
class Receta {
    var tiempo: Int? = null
    var porciones: Int? = null
}
