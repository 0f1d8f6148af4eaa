/*
 * Declares what a note object exposes: nullable text fields, a settable image URL, id and text
 * map, a publication date and image sources resolved with a Context.
 */
package app.dallevik.activity.Nota.model

import android.content.Context

interface NotaInterface {

    val titulo: String?
    var urlImagen: String?
    val nombresDeAutores: String?
    var id: String?
    val fechaPublicacion: String
    val notaAperturaTitulo: String?
    val notaAperturaTagDestacadoValor: String?
    var textosParaLeer: Map<Int, String>?
    val seccion: String?
    fun getImagenesSrc(context:Context): List<String>?
    val isEsPlaylistAudionews: Boolean
}
