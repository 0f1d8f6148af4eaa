/*
 * Link data for an accumulated listing, with a fixed type and a mutable value and slug.
 */
package app.dallevik.nota.contenidos.model

interface AcumuladoLink {
    val tipoAcumulado: String
    var valor: String
    var slug: String
}
