/*
 * Mutable serializable record pairing an id with a description.
 */
package app.dallevik.nota.contenidos.model

import kotlinx.serialization.Serializable

@Serializable
class ModificadorDeTemplate {
    /**
     * The defaults let kotlinx.serialization decode input that omits either field.
     */
    var id: String = ""
    var descripcion: String = ""
}
