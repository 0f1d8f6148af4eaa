/*
 * Serializable author model that exposes slug and valor through AcumuladoLink, with every field
 * defaulted so absent keys decode.
 */
package app.dallevik.nota.contenidos.model

import kotlinx.serialization.Serializable

@Serializable
class Autor : AcumuladoLink {
    var id: Int = 0
    override var slug: String = ""
    override var valor: String = ""
    var tipo: Int = 0
    var medio: String = ""
    var image: Imagen = Imagen()

    /**
     * It has a getter and no backing field, so kotlinx.serialization does not encode it.
     */
    override val tipoAcumulado: String
        get() = "autor"
}
