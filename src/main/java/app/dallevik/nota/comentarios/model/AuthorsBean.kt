/*
 * Mutable holder for a comment author's id, name, avatar and profile.
 */
package app.dallevik.nota.comentarios.model

 class AuthorsBean {
    var type: String? = null
    var id: String? = null
    var displayName: String? = null
    var avatar: String? = null
    var profileUrl: String? = null
}
