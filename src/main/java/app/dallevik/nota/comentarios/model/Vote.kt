/*
 * Mutable holder pairing a vote's author with its value, both strings.
 */
package app.dallevik.nota.comentarios.model

class Vote {
    var author: String? = null
    var value: String? = null
}
