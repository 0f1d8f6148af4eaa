package app.dallevik.nota.contenidos.model

import kotlinx.serialization.Serializable

/**
 * A topic of a nota: the tag shown in its apertura and the ones listed among its relacionados.
 */
@Serializable
class Tag : AcumuladoLink {
    override var slug: String = ""
    override var valor: String = ""
    var tipoDescripcion: String = ""

    override val tipoAcumulado: String
        get() = "tema"
}
