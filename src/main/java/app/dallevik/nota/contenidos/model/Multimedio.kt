/*
 * Holds one media item's text fields plus its image and file parts, all defaulting to empty
 * strings or freshly built objects.
 */
package app.dallevik.nota.contenidos.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelize writes the primary-constructor properties to a Parcel, and since every parameter has a
 * default, the class can also be built with no arguments.
 */
@Serializable
@Parcelize
class Multimedio(
    var id: String = "",
    var tipo: String = "",
    var contenido: String = "",
    var fecha: String = "",
    var multimedioFecha: String = "",
    var showAd: String = "",
    var property: String = "",
    var formato: String = "",
    var duracion: String = "",
    var tituloHome: String = "",
    var epigrafe: String = "",
    var credito: String = "",
    var multimedioImagen: MultimedioImagen = MultimedioImagen(),
    var multimedioFile: MultimedioFile = MultimedioFile()
) : Parcelable
