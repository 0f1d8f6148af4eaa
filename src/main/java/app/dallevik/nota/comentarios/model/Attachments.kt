/*
 * Mutable holder for one comment attachment's type, link, HTML, provider, thumbnail and URL.
 */
package app.dallevik.nota.comentarios.model

class Attachments {
    var type: String? = null
    var link: String? = null
    var hTML: String? = null
    var provider_name: String? = null
    var thumbnail_url: String? = null
    var url: String? = null
}
