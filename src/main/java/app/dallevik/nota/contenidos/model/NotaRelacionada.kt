/*
 * Serializable related-note model whose empty-string defaults let absent JSON keys still decode.
 */
package app.dallevik.nota.contenidos.model

import kotlinx.serialization.Serializable

@Serializable
class NotaRelacionada {
    var id: String = ""
    var volanta: String = ""
    var titulo: String = ""
    var url: String = ""
}
