/*
 * Holds one media file's string fields, each defaulting to empty, so kotlinx.serialization and
 * Android parcels can both carry it.
 */
package app.dallevik.nota.contenidos.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both annotations generate their code from the constructor properties, so a new field is included
 * in both formats.
 */
@Serializable
@Parcelize
class MultimedioFile(
    var id: String = "",
    var tipo: String = "",
    var src: String= "",
    var url: String = "",
    var extension: String = "", // extension
    var peso: String = "",
    var tipo_contenido: String = "",
    var jwkey: String = "" //jwkey
) : Parcelable
