/*
 * Serializable category model that shares the AcumuladoLink slug and valor; unlike Autor, its tipo
 * is a String.
 */
package app.dallevik.nota.contenidos.model

import kotlinx.serialization.Serializable

@Serializable
class Categoria : AcumuladoLink {
    var id: Int = 0
    override var slug: String = ""
    override var valor: String = ""
    var tipo: String = ""
    var nivel: Int = 0
    var imagenSrcLogo: Int = 0
    var colorLogo: Int = 0

    /**
     * Returns the constant kind "categoria"; having no backing field, it is left out of
     * serialization.
     */
    override val tipoAcumulado: String
        get() = "categoria"
}
