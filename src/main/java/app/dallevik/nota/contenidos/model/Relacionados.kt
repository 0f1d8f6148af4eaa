/*
 * Serializable holder of three lists of related tags, categorias and notas, each starting empty.
 */
package app.dallevik.nota.contenidos.model

import kotlinx.serialization.Serializable

@Serializable
class Relacionados {
    var tags: MutableList<Tag> = ArrayList()
    var categorias: MutableList<Categoria> = ArrayList()
    var notas: MutableList<NotaRelacionada> = ArrayList()
}
